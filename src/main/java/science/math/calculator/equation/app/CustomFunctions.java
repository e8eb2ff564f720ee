/*
 * Supplies a new list of four definitions written as name(args_):=body: combinations and
 * permutations from factorials of ceiled arguments, cube root, and a Ceil alias.
 */
package science.math.calculator.equation.app;

import java.util.ArrayList;

public class CustomFunctions {

    public static ArrayList<String> getAllCustomFunctions(){
        ArrayList<String> result = new ArrayList<>();
        result.add("Comb(n_, k_):=(factorial(Ceiling(n))/(factorial(Ceiling(k))*factorial(Ceiling(n-k))))");
        result.add("Perm(n_, k_):=(factorial(Ceiling(n)) / (factorial(Ceiling(n - k))))");
        result.add("cbrt(x_):= x^(1/3)");
        result.add("Ceil(x_):=Ceiling(x)");
        return result;
    }
}
