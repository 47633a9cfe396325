/*
 * Every key wired in initView edits one shared StringBuilder, and show() copies it to the upper
 * display after each change. onEqual reads that same buffer. It first compares it with the stored
 * passwords and the lock-screen code, and only then evaluates it through the static evaluate and
 * format pair, which work on the string alone and touch no view. Skin colours come from
 * SafeSharedPrefs and are applied on every resume and on each ThemeChangedEvent. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.zalvatra.anzenbokusu.widgets.calculator;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.CalculatorThemeSelectActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.anzenbokusu.mvp.ui.activity.MockSpaceSafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.NumberPasswordActivityN;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;
import unnamed.ThemeChangedEvent;
import unnamed.VaultRepository;

/**
 * The calculator the vault hides behind, shown while the app is locked. It calculates like a
 * plain calculator, with × and ÷ taken before + and −. Typing the number password and then "="
 * unlocks and opens the vault; the mock space password, when that space is on, opens the mock
 * vault instead. "11223344" and "=" opens the lock screen of the unlock mode (pattern, number or
 * time password), which also offers the forgotten-password link.
 */
public class CalculatorActivity extends BaseActivity {

    /**
     * Each key's index is its digit, because initView builds the character as '0' plus the index,
     * so index 7 types '7'. Reordering this array would make keys type the wrong digits. applySkin
     * paints the same array.
     */
    private static final int[] DIGIT_KEYS = {R.id.calc_0, R.id.calc_1, R.id.calc_2, R.id.calc_3,
            R.id.calc_4, R.id.calc_5, R.id.calc_6, R.id.calc_7, R.id.calc_8, R.id.calc_9};
    /**
     * This array only picks colours. The equals key sits here so it takes the operator colour,
     * although its click handler is onEqual.
     */
    private static final int[] OPERATOR_KEYS = {R.id.calc_plus, R.id.calc_minus, R.id.calc_multiply,
            R.id.calc_divide, R.id.calc_equal};
    private static final int[] FUNCTION_KEYS = {R.id.calc_clear, R.id.calc_delete};

    private TextView expressionView;
    private TextView resultView;
    /**
     * The whole typed input and the only calculator state: digits, '.', and the four operator
     * characters exactly as typed. The password checks compare its full text, and after a result
     * it holds that result.
     */
    private final StringBuilder expression = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the base class resumes, so this screen does not redirect to itself.
        calculatorShown = true;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_calculator;
    }

    @Override
    public void initView() {
        expressionView = findViewById(R.id.calc_expression_tv);
        resultView = findViewById(R.id.calc_result_tv);
        for (int i = 0; i < DIGIT_KEYS.length; i++) {
            final char digit = (char) ('0' + i);
            findViewById(DIGIT_KEYS[i]).setOnClickListener(v -> append(digit));
        }
        findViewById(R.id.calc_dot).setOnClickListener(v -> append('.'));
        findViewById(R.id.calc_plus).setOnClickListener(v -> appendOperator('+'));
        findViewById(R.id.calc_minus).setOnClickListener(v -> appendOperator('-'));
        findViewById(R.id.calc_multiply).setOnClickListener(v -> appendOperator('×'));
        findViewById(R.id.calc_divide).setOnClickListener(v -> appendOperator('÷'));
        findViewById(R.id.calc_delete).setOnClickListener(v -> deleteLast());
        findViewById(R.id.calc_clear).setOnClickListener(v -> clear());
        findViewById(R.id.calc_equal).setOnClickListener(v -> onEqual());
        // A long press on the display opens the skin picker.
        expressionView.setOnLongClickListener(v -> {
            startActivity(new Intent(this, CalculatorThemeSelectActivity.class));
            return true;
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the first display of a saved skin, which no event announces.
        applySkin();
    }

    /**
     * The picker stores the skin's colours before it posts this, while the calculator stays
     * under it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeChangedEvent event) {
        applySkin();
    }

    /**
     * The skin picked in CalculatorThemeSelectActivity; until one is picked the layout's own
     * colours stay.
     */
    private void applySkin() {
        // The stored skin number gates everything below. The default -1 means none was picked, and
        // any number from 0 up lets all the colour keys be read and applied together.
        if (SafeSharedPrefs.getInt2("calculator_theme_number", -1) < 0) {
            return;
        }
        AppUtils.setBarsColor(this, SafeSharedPrefs.getInt2("calculator_status_bar_color", 0));
        // A light bar gets dark status icons.
        getWindow().getDecorView().setSystemUiVisibility(SafeSharedPrefs.getBoolean2("calculator_dark_tool_bar_color", true)
                ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ((View) expressionView.getParent()).setBackgroundColor(SafeSharedPrefs.getInt2("calculator_result_color", 0));
        expressionView.setTextColor(SafeSharedPrefs.getInt2("calculator_result_text_color", 0));
        resultView.setTextColor(SafeSharedPrefs.getInt2("calculator_result_second_text_color", 0));
        paintKeys(DIGIT_KEYS, "calculator_numeric_color", "calculator_numeric_text_color");
        // The decimal point key is not in DIGIT_KEYS but takes the digit colours.
        paintKeys(new int[]{R.id.calc_dot}, "calculator_numeric_color", "calculator_numeric_text_color");
        paintKeys(OPERATOR_KEYS, "calculator_operator_color", "calculator_operator_text_color");
        paintKeys(FUNCTION_KEYS, "calculator_function_color", "calculator_function_text_color");
    }

    /**
     * Tints each key's background rather than replacing it, so the layout's key shape stays and
     * only its colour changes. Every id passed here must be a TextView in the layout, since the
     * result is used as one.
     */
    private void paintKeys(int[] keys, String colorKey, String textColorKey) {
        for (int id : keys) {
            TextView key = findViewById(id);
            key.setBackgroundTintList(ColorStateList.valueOf(SafeSharedPrefs.getInt2(colorKey, 0)));
            key.setTextColor(SafeSharedPrefs.getInt2(textColorKey, 0));
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        // The locked app stays behind the calculator; leaving it goes to the home screen.
        goHome();
    }

    /**
     * Adds the character with no checks, so input like '1..2' or a lone '.' can be typed. evaluate
     * then throws NumberFormatException and onEqual shows the error text.
     */
    private void append(char c) {
        expression.append(c);
        show();
    }

    /**
     * An operator replaces one typed just before it. Only a minus may start the expression.
     */
    private void appendOperator(char operator) {
        // Worked cases: '5+' then × gives '5×'. An empty buffer ignores + but accepts -, giving
        // '-'. Because a new operator replaces the last one, a second operand can never be typed
        // with its own minus sign.
        int length = expression.length();
        if (length > 0 && isOperator(expression.charAt(length - 1))) {
            expression.setCharAt(length - 1, operator);
        } else if (length > 0 || operator == '-') {
            expression.append(operator);
        }
        show();
    }

    private void deleteLast() {
        // On an empty buffer nothing is removed, but the display is still refreshed.
        if (expression.length() > 0) {
            expression.deleteCharAt(expression.length() - 1);
        }
        show();
    }

    private void clear() {
        // Unlike deleteLast, this also blanks the result line.
        expression.setLength(0);
        resultView.setText("");
        show();
    }

    private void show() {
        expressionView.setText(expression);
    }

    private void onEqual() {
        String input = expression.toString();
        // Passwords are checked before any arithmetic, so a password that is also a valid
        // expression, like 1234, unlocks instead of being calculated. An empty stored password is
        // skipped, so an unset one never matches.
        String password = SafeSharedPrefs.getString2("number_password", "");
        if (!TextUtils.isEmpty(password) && password.equals(input)) {
            unlock(false);
            return;
        }
        // The mock password is only compared while its switch is on. Its default contains letters
        // no key can type, so with nothing stored it never matches.
        if (SafeSharedPrefs.getBoolean2("open_mock_space_number_password", false)
                && input.equals(SafeSharedPrefs.getString2("mock_space_number_password", "abcdefg"))) {
            unlock(true);
            return;
        }
        // This check comes only after the password checks. An empty buffer then does nothing, and
        // evaluate is never handed an empty string, where numbers.get(0) would fail.
        if (input.isEmpty()) {
            return;
        }
        if (input.equals("11223344")) {
            // The gesture screen is chosen only when unlock mode 0 is set and a gesture password
            // exists. Any other mode, or a missing pattern, goes to the number screen.
            boolean pattern = SafeSharedPrefs.getInt2("unlock_mode", 0) == 0
                    && !TextUtils.isEmpty(SafeSharedPrefs.getString2("gesture_password", ""));
            expression.setLength(0);
            show();
            startActivity(new Intent(this, pattern ? GesturePasswordActivityN.class : NumberPasswordActivityN.class));
            finish();
            return;
        }
        String result;
        // ArithmeticException comes from dividing by zero, and NumberFormatException from a
        // malformed number such as '1.2.3' or a lone '-'. Either way the buffer stays as typed, so
        // the user can correct it.
        try {
            result = format(evaluate(input));
        } catch (ArithmeticException | NumberFormatException e) {
            resultView.setText(R.string.error);
            return;
        }
        resultView.setText(result);
        // The result stays in the expression, so the next operator goes on from it.
        expression.setLength(0);
        expression.append(result);
        show();
    }

    /**
     * Clears the typed password off the display, then sets the space on VaultRepository before
     * either vault screen is started. This screen then finishes, so back does not return to it.
     */
    private void unlock(boolean mockSpace) {
        expression.setLength(0);
        show();
        VaultRepository.setMockSpace(mockSpace);
        SafeSharedPrefs.putBoolean("unlock", false);
        Intent intent;
        if (mockSpace) {
            intent = new Intent(this, MockSpaceSafeBoxActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            App.setSuspended(true);
            intent = new Intent(this, SafeBoxActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * These are the same four characters appendOperator can insert. × and ÷ are the signs shown on
     * the keys, not * or /.
     */
    private static boolean isOperator(char c) {
        return c == '+' || c == '-' || c == '×' || c == '÷';
    }

    /**
     * Splits the expression into numbers and operators and evaluates × and ÷ first, then + and −,
     * each from left to right. A trailing operator is ignored; division by zero throws.
     */
    static BigDecimal evaluate(String input) {
        // Worked case '2+3×4-6÷2': the split gives numbers [2,3,4,6,2] and operators [+,×,-,÷].
        // The second pass folds × and ÷ into terms [2,12,3] with additions [+,-], and the last
        // loop gives 2+12-3 = 11.
        List<BigDecimal> numbers = new ArrayList<>();
        List<Character> operators = new ArrayList<>();
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // A minus at the start or right after another operator is the number's sign.
            boolean sign = c == '-' && number.length() == 0 && numbers.size() == operators.size();
            // Equal list sizes hold at the start and right after an operator is split off. For
            // '3×-2' the minus therefore joins '2' to make -2 instead of splitting.
            if (isOperator(c) && !sign) {
                numbers.add(new BigDecimal(number.toString()));
                operators.add(c);
                number.setLength(0);
            } else {
                number.append(c);
            }
        }
        // A trailing sign with no digits, as in '3×-', leaves '-' here, and BigDecimal throws
        // NumberFormatException. Otherwise a dangling operator is dropped, so '5×' becomes numbers
        // [5] with no operators.
        if (number.length() > 0) {
            numbers.add(new BigDecimal(number.toString()));
        } else if (!operators.isEmpty()) {
            operators.remove(operators.size() - 1);
        }
        List<BigDecimal> terms = new ArrayList<>();
        List<Character> additions = new ArrayList<>();
        BigDecimal term = numbers.get(0);
        for (int i = 0; i < operators.size(); i++) {
            char operator = operators.get(i);
            BigDecimal next = numbers.get(i + 1);
            if (operator == '×') {
                term = term.multiply(next);
            } else if (operator == '÷') {
                // DECIMAL64 keeps 16 significant digits, so 1÷3 gives 0.3333333333333333. Without
                // it, an exact divide throws ArithmeticException for a non-terminating result. A
                // zero divisor still throws either way.
                term = term.divide(next, MathContext.DECIMAL64);
            } else {
                terms.add(term);
                additions.add(operator);
                term = next;
            }
        }
        terms.add(term);
        // additions.get(i) sits between terms i and i+1, so the sums run left to right: 10-3+2 is
        // (10-3)+2 = 9.
        BigDecimal result = terms.get(0);
        for (int i = 0; i < additions.size(); i++) {
            result = additions.get(i) == '+' ? result.add(terms.get(i + 1)) : result.subtract(terms.get(i + 1));
        }
        return result;
    }

    static String format(BigDecimal value) {
        // A zero of any scale, such as the 0.0 of 1.5-1.5, is answered as plain '0' before
        // rounding and stripping.
        if (value.signum() == 0) {
            return "0";
        }
        // Rounds to 16 significant digits, drops trailing zeros and avoids exponent form. So 2.50
        // shows as 2.5, and 100×10, which strips to 1E+3, shows as 1000.
        return value.round(MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
    }
}
