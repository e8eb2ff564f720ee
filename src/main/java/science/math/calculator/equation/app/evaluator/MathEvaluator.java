package science.math.calculator.equation.app.evaluator;

import android.content.Context;

import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.eval.TeXUtilities;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.MathContext;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.CustomFunctions;
import science.math.calculator.equation.app.Tokenizer;
import science.math.calculator.equation.app.model.EvaluateConfig;

/**
 * The math engine (Symja, relaxed syntax) behind the keypads and the equation solver. One engine
 * is shared; its methods are synchronized because the solver calls it from a worker thread.
 */
public class MathEvaluator extends LogicEvaluator {
    private static MathEvaluator instance;

    private final ExprEvaluator evaluator = new ExprEvaluator(false, (short) 100);
    private final Tokenizer tokenizer = new Tokenizer();

    private MathEvaluator() {
        for (String function : CustomFunctions.getAllCustomFunctions()) {
            evaluator.eval(function);
        }
    }

    public static synchronized MathEvaluator getInstance() {
        if (instance == null) {
            instance = new MathEvaluator();
        }
        return instance;
    }

    /**
     * Calls back at once, on the caller's thread (the UI thread for the keypads): code 1 with a
     * plain decimal such as "24" or "0.5", or code -1 when the text has no real value.
     */
    public void evaluateWithResultNormal(String expression, EvaluateCallback callback, EvaluateConfig config) {
        String result;
        try {
            result = toPlainNumber(evaluate(expression, config));
        } catch (Exception e) {
            result = null;
        }
        callback.onEvaluated(expression, result, result == null ? -1 : 1);
    }

    public synchronized boolean isSyntaxError(String expression) {
        return getError(expression) != null;
    }

    /**
     * The engine's syntax error for the text, or null when it parses.
     */
    public static Exception getError(String expression) {
        MathEvaluator engine = getInstance();
        synchronized (engine) {
            try {
                engine.evaluator.parse(engine.tokenizer.getNormalExpression(expression));
                return null;
            } catch (RuntimeException e) {
                return e;
            }
        }
    }

    /**
     * Runs a Solve({..},{x,y}) or a plain expression. Returns "$$TeX$$", or "$$number$$" for a real
     * value, or the no_root string when no value solves it and the not_find_root string when the
     * engine finds none or its solutions hold no rule (Solve({},{x,y}) gives {{}}).
     */
    public String solveSystemEquation(String expression, EvaluateConfig config, Context context) throws Exception {
        IExpr result = evaluate(expression, config);
        if (result.isAST(F.Solve) || result.isListOfLists() && !result.has(IExpr::isRule, false)) {
            return context.getString(R.string.not_find_root);
        }
        if (result.isEmptyList()) {
            return context.getString(R.string.no_root);
        }
        String number = toPlainNumber(result);
        if (number != null) {
            return "$$" + number + "$$";
        }
        if (config.getEvalMode() == 0) {
            result = numeric(result);
        }
        StringWriter writer = new StringWriter();
        synchronized (this) {
            new TeXUtilities(evaluator.getEvalEngine(), true).toTeX(result, writer);
        }
        return "$$" + writer.toString().trim() + "$$";
    }

    private synchronized IExpr evaluate(String expression, EvaluateConfig config) {
        IExpr parsed = evaluator.parse(tokenizer.getNormalExpression(expression));
        if (!config.useRadians()) {
            parsed = toDegrees(parsed);
        }
        return evaluator.eval(parsed);
    }

    /**
     * Trigonometric functions take degrees and inverse ones give degrees: sin(30) becomes
     * Sin(30*Degree), asin(x) becomes ArcSin(x)/Degree.
     */
    private static IExpr toDegrees(IExpr expression) {
        return expression.replaceAll(e -> {
            if (e.isAST() && e.argSize() == 1) {
                IExpr head = e.head();
                IExpr argument = toDegrees(((IAST) e).arg1());
                if (head == F.Sin || head == F.Cos || head == F.Tan) {
                    return F.unaryAST1(head, F.Times(argument, F.Degree));
                }
                if (head == F.ArcSin || head == F.ArcCos || head == F.ArcTan) {
                    return F.Divide(F.unaryAST1(head, argument), F.Degree);
                }
            }
            return F.NIL;
        }).orElse(expression);
    }

    /**
     * Decimals for every number, whole ones written as integers: {{x->1/3}} gives {{x->0.333333}}.
     */
    private synchronized IExpr numeric(IExpr expression) {
        IExpr numeric = evaluator.eval(F.N(expression));
        return numeric.replaceAll(e -> {
            if (e.isReal() && !e.isRational()) {
                double value = e.evalDouble();
                if (value == Math.rint(value) && Math.abs(value) < 1e15) {
                    return F.ZZ((long) value);
                }
            }
            return F.NIL;
        }).orElse(numeric);
    }

    /**
     * A real value as a plain decimal of up to 15 significant digits, never in E notation (the
     * "=" key copies it back into the input); null for anything else.
     */
    private synchronized String toPlainNumber(IExpr value) {
        if (value.isInteger()) {
            return value.toString();
        }
        IExpr number = evaluator.eval(F.N(value));
        if (!number.isReal()) {
            return null;
        }
        double d = number.evalDouble();
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return null;
        }
        return new BigDecimal(d).round(new MathContext(15)).stripTrailingZeros().toPlainString();
    }
}
