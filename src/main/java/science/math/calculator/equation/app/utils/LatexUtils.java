package science.math.calculator.equation.app.utils;

public class LatexUtils {

    /**
     * True for the keys of the four binary operators (add, subtract, multiply, divide).
     */
    public static boolean isADMD(String key) {
        return "+".equals(key) || "-".equals(key) || "×".equals(key) || "÷".equals(key);
    }
}
