// Part of the Bmob stand-in (the Bmob SDK and its service are not served here): the "cloud" kept
// on this machine. Tables of JSON rows in one file, bmob_store.json, under the running
// application's files dir (kept in memory only when no application is running); each call reads
// and writes the file, so what one screen stores another reads. The logged-in user is the row
// named by "currentUser". Passwords are kept as SHA-256 hashes. Results reach the listeners on
// the main looper, as with Bmob. No activation code or other row exists until the app writes one.
package cn.bmob.v3;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;

final class BmobStore {
    static final Gson GSON = new Gson();
    static final String USER_TABLE = "_User";
    private static final String FILE_NAME = "bmob_store.json";
    private static JsonObject memory;

    private BmobStore() {
    }

    static String tableOf(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? USER_TABLE : type.getSimpleName();
    }

    /** The class a listener was declared for, e.g. MyUser for a LogInListener<MyUser>. */
    static Class<?> typeArgument(Object listener, Class<?> fallback) {
        Type type = listener.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<?>) argument;
            }
        }
        return fallback;
    }

    static void deliver(Runnable callback) {
        // Each caller finishes its work synchronously and only the callback is posted; under
        // Robolectric it runs once the main looper is idled, not before the calling method
        // returns.
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static synchronized JsonObject currentUserRow() {
        JsonObject root = load();
        String id = currentUserId(root);
        return id == null ? null : findRow(table(root, USER_TABLE), "objectId", id);
    }

    static synchronized void logOut() {
        JsonObject root = load();
        root.remove("currentUser");
        save(root);
    }

    /**
     * The account is tried as a username and then as an email, and the password is checked against
     * the stored hash. Success only sets currentUser; no session token is issued as Bmob's service
     * would.
     */
    static synchronized JsonObject logIn(String account, String password) throws BmobException {
        JsonObject root = load();
        JsonArray users = table(root, USER_TABLE);
        JsonObject row = findRow(users, "username", account);
        if (row == null) {
            row = findRow(users, "email", account);
        }
        if (row == null || password == null || !hash(password).equals(string(row, "passwordHash"))) {
            throw new BmobException(101, "username or password incorrect.");
        }
        root.addProperty("currentUser", string(row, "objectId"));
        save(root);
        return row;
    }

    static synchronized void signUp(BmobUser user, String password) throws BmobException {
        if (isEmpty(user.getUsername()) || isEmpty(password)) {
            throw new BmobException(304, "username or password is null.");
        }
        JsonObject root = load();
        JsonArray users = table(root, USER_TABLE);
        JsonObject row = GSON.toJsonTree(user).getAsJsonObject();
        checkUnique(users, row, null);
        String id = newObjectId();
        String now = now();
        row.addProperty("objectId", id);
        row.addProperty("createdAt", now);
        row.addProperty("updatedAt", now);
        // A new user starts with emailVerified false, since no verification mail is sent from
        // here.
        row.addProperty("emailVerified", false);
        row.addProperty("passwordHash", hash(password));
        users.add(row);
        root.addProperty("currentUser", id);
        save(root);
        user.stamp(id, now, now);
    }

    /** Writes the object's non-null fields over the row with that objectId, as Bmob does. */
    static synchronized void update(BmobObject object, String objectId) throws BmobException {
        JsonObject root = load();
        String table = object.getTableName();
        JsonArray rows = table(root, table);
        JsonObject row = objectId == null ? null : findRow(rows, "objectId", objectId);
        if (row == null) {
            throw new BmobException(101, "object not found for " + objectId + ".");
        }
        JsonObject changes = GSON.toJsonTree(object).getAsJsonObject();
        changes.remove("objectId");
        changes.remove("createdAt");
        changes.remove("updatedAt");
        if (USER_TABLE.equals(table)) {
            // Only the logged-in user's own row may be changed or deleted; that stands in for
            // Bmob's session-token check and gives the same error 206 when it fails.
            checkSession(root, objectId);
            checkUnique(rows, changes, objectId);
        }
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            row.add(entry.getKey(), entry.getValue());
        }
        String now = now();
        row.addProperty("updatedAt", now);
        save(root);
        object.stamp(objectId, string(row, "createdAt"), now);
    }

    static synchronized void delete(String table, String objectId) throws BmobException {
        JsonObject root = load();
        JsonArray rows = table(root, table);
        JsonObject row = objectId == null ? null : findRow(rows, "objectId", objectId);
        if (row == null) {
            throw new BmobException(101, "object not found for " + objectId + ".");
        }
        if (USER_TABLE.equals(table)) {
            checkSession(root, objectId);
            root.remove("currentUser");
        }
        rows.remove(row);
        save(root);
    }

    /**
     * Rows are scanned in stored order and the first limit matches are kept. A condition on a
     * field the row lacks compares against null and fails; with an empty where, every row matches
     * up to the limit.
     */
    static synchronized List<JsonObject> find(String table, JsonObject where, int limit) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : table(load(), table)) {
            JsonObject row = element.getAsJsonObject();
            boolean matches = true;
            for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
                if (!condition.getValue().equals(row.get(condition.getKey()))) {
                    matches = false;
                    break;
                }
            }
            if (matches && result.size() < limit) {
                result.add(row);
            }
        }
        return result;
    }

    static synchronized void changePassword(String oldPassword, String newPassword) throws BmobException {
        JsonObject root = load();
        String id = currentUserId(root);
        JsonObject row = id == null ? null : findRow(table(root, USER_TABLE), "objectId", id);
        if (row == null) {
            throw new BmobException(206, "User cannot be altered without sessionToken Error.");
        }
        if (oldPassword == null || !hash(oldPassword).equals(string(row, "passwordHash"))) {
            throw new BmobException(210, "old password incorrect.");
        }
        if (isEmpty(newPassword)) {
            throw new BmobException(304, "username or password is null.");
        }
        row.addProperty("passwordHash", hash(newPassword));
        row.addProperty("updatedAt", now());
        save(root);
    }

    /**
     * No mail leaves this machine: the reset mail Bmob would send is kept in the store's "outbox".
     */
    static synchronized void requestPasswordReset(String email) throws BmobException {
        if (email == null || !email.contains("@")) {
            throw new BmobException(301, "email Must be a valid email address");
        }
        JsonObject root = load();
        if (findRow(table(root, USER_TABLE), "email", email) == null) {
            throw new BmobException(205, "no user found with email '" + email + "'.");
        }
        JsonArray outbox = root.has("outbox") ? root.getAsJsonArray("outbox") : new JsonArray();
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("subject", "reset password");
        mail.addProperty("createdAt", now());
        outbox.add(mail);
        root.add("outbox", outbox);
        save(root);
    }

    private static void checkSession(JsonObject root, String objectId) throws BmobException {
        if (!objectId.equals(currentUserId(root))) {
            throw new BmobException(206, "User cannot be altered without sessionToken Error.");
        }
    }

    private static void checkUnique(JsonArray users, JsonObject fields, String selfId) throws BmobException {
        String username = string(fields, "username");
        String email = string(fields, "email");
        for (JsonElement element : users) {
            JsonObject other = element.getAsJsonObject();
            if (selfId != null && selfId.equals(string(other, "objectId"))) {
                continue;
            }
            if (username != null && username.equals(string(other, "username"))) {
                throw new BmobException(202, "username '" + username + "' already taken.");
            }
            if (email != null && email.equals(string(other, "email"))) {
                throw new BmobException(203, "email '" + email + "' already taken.");
            }
        }
    }

    private static String currentUserId(JsonObject root) {
        return string(root, "currentUser");
    }

    private static JsonObject findRow(JsonArray rows, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (value.equals(string(row, key))) {
                return row;
            }
        }
        return null;
    }

    private static JsonArray table(JsonObject root, String name) {
        JsonObject tables = root.getAsJsonObject("tables");
        if (tables == null) {
            tables = new JsonObject();
            root.add("tables", tables);
        }
        JsonArray rows = tables.getAsJsonArray(name);
        if (rows == null) {
            rows = new JsonArray();
            tables.add(name, rows);
        }
        return rows;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String newObjectId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File file() {
        Application app;
        try {
            app = ActivityThread.currentApplication();
        } catch (Throwable t) {
            app = null;
        }
        return app == null ? null : new File(app.getFilesDir(), FILE_NAME);
    }

    /**
     * A missing file reads as an empty store and is not created; the first save writes it and
     * creates its parent dirs.
     */
    private static JsonObject load() {
        File file = file();
        if (file == null) {
            if (memory == null) {
                memory = new JsonObject();
            }
            return memory;
        }
        if (!file.exists()) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static void save(JsonObject root) {
        File file = file();
        if (file == null) {
            memory = root;
            return;
        }
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
