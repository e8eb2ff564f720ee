package science.math.calculator.equation.app.model;

import java.util.ArrayList;

/**
 * A classified recognition: type 1 is an equation, type 2 an expression; a group carries its lines
 * in latexArrays, a single formula its text in latexContent.
 */
public class LatexVo {
    private int latexType;
    private String latexContent;
    private ArrayList<String> latexArrays;

    public LatexVo(int latexType, String latexContent, ArrayList<String> latexArrays) {
        this.latexType = latexType;
        this.latexContent = latexContent;
        this.latexArrays = latexArrays;
    }

    public int getLatexType() {
        return latexType;
    }

    public String getLatexContent() {
        return latexContent;
    }

    public ArrayList<String> getLatexArrays() {
        return latexArrays;
    }
}
