package science.math.calculator.equation.app.utils;

import java.util.ArrayList;
import java.util.List;

public class LatexUtils {

    /**
     * True for the keys of the four binary operators (add, subtract, multiply, divide).
     */
    public static boolean isADMD(String key) {
        return "+".equals(key) || "-".equals(key) || "×".equals(key) || "÷".equals(key);
    }

    /**
     * A group is LaTeX of several lines, such as a system written as
     * \left\{\begin{array}{l}x+y=3 \\ x-y=1\end{array}\right.
     */
    public static boolean isGroupLatex(String latex) {
        return parseEquationGroup(latex).size() > 1;
    }

    /**
     * A group in which some line is an equation.
     */
    public static boolean isEquationGroup(String latex) {
        if (!isGroupLatex(latex)) return false;
        for (String line : parseEquationGroup(latex)) {
            if (line.contains("=")) return true;
        }
        return false;
    }

    /**
     * The lines of a group, without the array or cases frame, alignment marks and spaces.
     */
    public static ArrayList<String> parseEquationGroup(String latex) {
        String body = latex.replace(" ", "")
                .replaceAll("\\\\begin\\{[a-z*]+\\}(\\{[lcr|]*\\})?", "")
                .replaceAll("\\\\end\\{[a-z*]+\\}", "")
                .replaceAll("\\\\left(\\\\\\{|\\.)|\\\\right(\\\\\\}|\\.)", "")
                .replace("&", "");
        ArrayList<String> lines = new ArrayList<>();
        for (String line : body.split("\\\\\\\\")) {
            if (line.startsWith("{") && line.endsWith("}") && matchingBrace(line, 0) == line.length() - 1) {
                line = line.substring(1, line.length() - 1);
            }
            if (!line.isEmpty()) lines.add(line);
        }
        return lines;
    }

    /**
     * The distinct letters used as variables, in order of appearance; commands such as \frac or
     * \pi and function names such as sin are not variables.
     */
    public static List<String> getVariable(String latex) {
        String text = latex.replaceAll("\\\\[a-zA-Z]+", " ")
                .replaceAll("(arcsin|arccos|arctan|sin|cos|tan|cot|log|ln|exp|sqrt)", " ");
        List<String> vars = new ArrayList<>();
        for (char ch : text.toCharArray()) {
            String var = String.valueOf(ch);
            if (Character.isLetter(ch) && !vars.contains(var)) vars.add(var);
        }
        return vars;
    }

    /**
     * LaTeX to the engine's syntax, e.g. \frac{1}{2}\times\sqrt{16} gives (1)/(2)*Sqrt(16) and
     * \sin 30^{\circ} gives sin(30*Pi/180).
     */
    public static String convertToPlainTextSymbol(String latex) {
        String text = latex.replaceAll("\\\\[,;:! ]|\\\\quad|\\s", "")
                .replace("\\left", "").replace("\\right", "")
                .replaceAll("\\^\\{?\\\\circ\\}?", "*Pi/180")
                .replace("\\times", "*").replace("\\cdot", "*").replace("\\div", "/")
                .replace("\\pi", "Pi").replace("\\log", "log10").replace("\\ln", "ln");
        text = replaceCommand(text, "\\frac", 2, "(%s)/(%s)");
        text = replaceCommand(text, "\\sqrt", 1, "Sqrt(%s)");
        // A function name with a bare argument gets the brackets round it: \sin30 gives sin(30).
        text = text.replaceAll("\\\\(arcsin|arccos|arctan|sin|cos|tan)(?=\\()", "$1")
                .replaceAll("\\\\(arcsin|arccos|arctan|sin|cos|tan)([0-9.]+(\\*Pi/180)?|Pi|[a-zA-Z])", "$1($2)")
                .replaceAll("\\\\(arcsin|arccos|arctan)", "$1").replaceAll("\\\\(sin|cos|tan)", "$1(");
        return text.replace("{", "(").replace("}", ")");
    }

    /** Replaces each command with its braced arguments, innermost first, by the format. */
    private static String replaceCommand(String text, String command, int argCount, String format) {
        int start;
        while ((start = text.lastIndexOf(command + "{")) >= 0) {
            int pos = start + command.length();
            Object[] args = new Object[argCount];
            for (int i = 0; i < argCount; i++) {
                int end = matchingBrace(text, pos);
                if (end < 0) return text;
                args[i] = text.substring(pos + 1, end);
                pos = end + 1;
            }
            text = text.substring(0, start) + String.format(format, args) + text.substring(pos);
        }
        return text;
    }

    private static int matchingBrace(String text, int open) {
        if (open >= text.length() || text.charAt(open) != '{') return -1;
        int depth = 0;
        for (int i = open; i < text.length(); i++) {
            if (text.charAt(i) == '{') depth++;
            else if (text.charAt(i) == '}' && --depth == 0) return i;
        }
        return -1;
    }
}
