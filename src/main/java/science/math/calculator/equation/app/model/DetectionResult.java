package science.math.calculator.equation.app.model;

/**
 * The recognition service's answer, read by Gson: the LaTeX read, or an error, and the box of the
 * formula in the uploaded picture's pixels.
 */
public class DetectionResult {
    public String latex;
    public String error;
    public Position position;

    public static class Position {
        public float top_left_x;
        public float top_left_y;
        public float width;
        public float height;
    }
}
