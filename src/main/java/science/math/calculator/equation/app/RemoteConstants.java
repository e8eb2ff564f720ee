package science.math.calculator.equation.app;

/**
 * Server config keys of the recognition service: its credentials and the address requests go to.
 */
public class RemoteConstants {
    public static final String APP_ID = "latex_app_id";
    public static final String APP_KEY = "latex_app_key";
    public static final String LATEX_URL = "latex_url";
}
