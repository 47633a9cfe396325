package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves constructing a synthetic task stack.
 */
public final class TaskStackBuilder implements Iterable<Intent> {
    private final ArrayList<Intent> intents = new ArrayList<>();
    private final Context context;

    /**
     * Instances come only from create(); intents start empty and grow through the add methods.
     */
    private TaskStackBuilder(Context context) {
        this.context = context;
    }

    /**
     * Return a new TaskStackBuilder for launching a fresh task stack consisting
     * of a series of activities.
     *
     * @param context The context used to construct the new stack.
     * @return a new TaskStackBuilder
     */
    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    /**
     * Start the task stack constructed by this builder.
     *
     * @param options Additional options for how the Activity should be started.
     *                See {@link android.content.Context#startActivity(Intent, Bundle)
     *                Context.startActivity(Intent, Bundle)} for more details.
     */
    public void startActivities(Bundle options) {
        // An empty stack is an error rather than a silent no-op.
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        // The array is a copy, so replacing element 0 below never changes the list the builder
        // keeps.
        Intent[] intents = this.intents.toArray(new Intent[this.intents.size()]);
        // The root intent is copied before the flags are added, so the caller's Intent object
        // stays unchanged. The flags start a fresh task, clear any existing one, and put it above
        // home.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

        // When this reports false, only the top intent is started, and the synthesized parents are
        // dropped.
        if (!ContextCompat.startActivities(context, intents, options)) {
            // The top intent is copied so the array element is left alone. NEW_TASK is required
            // when the context is not an Activity.
            final Intent topIntent = new Intent(intents[intents.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(topIntent);
        }
    }

    /**
     * Start the task stack constructed by this builder.
     */
    public void startActivities() {
        startActivities(null);
    }

    /**
     * Add the activity parent chain as specified by manifest &lt;meta-data&gt;
     * elements to the task stack builder.
     *
     * @param sourceActivityName The activity component name calling this method.
     * @return This TaskStackBuilder for method chaining.
     */
    public TaskStackBuilder addParentStack(ComponentName sourceActivityName) {
        // Every parent is inserted at the same index, which pushes earlier finds right and leaves
        // the chain root-first. For source C with parent B and grandparent A, the list gains [A,
        // B].
        final int insertAt = intents.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(context, sourceActivityName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(context, parent.getComponent());
            }
            return this;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Add the activity parent chain as specified by manifest &lt;meta-data&gt;
     * elements to the task stack builder.
     *
     * @param sourceActivity The source activity. TaskStackBuilder will extract the component name
     *                       to use when resolving parent metadata.
     * @return This TaskStackBuilder for method chaining.
     */
    public TaskStackBuilder addParentStack(Activity sourceActivity) {
        Intent parent = null;

        // An intent supplied by the activity wins; manifest metadata is consulted only when it
        // yields null.
        if (sourceActivity instanceof SupportParentActivity) {
            parent = ((SupportParentActivity) sourceActivity).getSupportParentActivityIntent();
        }

        if (parent == null) {
            parent = NavUtils.getParentActivityIntent(sourceActivity);
        }

        if (parent != null) {
            ComponentName target = parent.getComponent();
            // An implicit intent has no component, so the target comes from whatever activity the
            // PackageManager resolves.
            if (target == null) {
                target = parent.resolveActivity(context.getPackageManager());
            }
            // The lookup starts at the target's own parent, so the parent intent itself is added
            // afterwards to sit on top of its ancestors. The source activity is never added.
            addParentStack(target);
            addNextIntent(parent);
        }

        return this;
    }

    /**
     * Add a new Intent to the task stack. The most recently added Intent will
     * be the top of the task stack.
     *
     * @param nextIntent the Intent to add to the top of the task stack
     * @return This TaskStackBuilder for method chaining.
     */
    public TaskStackBuilder addNextIntent(Intent nextIntent) {
        intents.add(nextIntent);
        return this;
    }

    /**
     * This iterates the live list; Iterator.remove changes the builder's stack.
     */
    @Deprecated
    @Override
    public Iterator<Intent> iterator() {
        return intents.iterator();
    }

    /**
     * An {@link Activity} that provides the {@link Intent} of its parent Activity
     * for synthesizing a task stack.
     */
    public interface SupportParentActivity {
        /**
         * @return an Intent to use to start the parent of this Activity, or null
         * to fall back to the manifest metadata.
         */
        Intent getSupportParentActivityIntent();
    }
}
