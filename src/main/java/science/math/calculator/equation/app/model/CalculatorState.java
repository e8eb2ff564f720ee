/*
 * Declares the calculator's four states as enum constants: input, evaluate, result and error.
 */
package science.math.calculator.equation.app.model;

public enum CalculatorState {
    INPUT, EVALUATE, RESULT, ERROR
}
