package science.math.calculator.equation.app;

/**
 * Turns the text shown in the input fields into the math engine's syntax.
 */
public class Tokenizer {

    /**
     * Maps the keypad symbols the engine does not read: "√(9)+2π" becomes "Sqrt(9)+2Pi". "x", "y",
     * "E", "!" and "^" are the engine's own syntax and stay as they are.
     */
    public String getNormalExpression(String expression) {
        return expression.replace("√", "Sqrt").replace("π", "Pi");
    }
}
