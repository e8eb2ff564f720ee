package science.math.calculator.equation.app.evaluator;

import java.math.BigDecimal;

public class BMIEvaluator {

    /**
     * BMI = kg / m², rounded half-up to one decimal: 180 cm and 81 kg give "25.0". A field that is
     * no number, or a height of 0, gives "0".
     */
    public static String calculateBMI(String heightCm, String weightKg) {
        try {
            double meters = Double.parseDouble(heightCm) / 100;
            double bmi = Double.parseDouble(weightKg) / (meters * meters);
            if (meters <= 0 || Double.isNaN(bmi) || Double.isInfinite(bmi)) {
                return "0";
            }
            return new BigDecimal(bmi).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
