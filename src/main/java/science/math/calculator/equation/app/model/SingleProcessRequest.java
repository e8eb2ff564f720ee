package science.math.calculator.equation.app.model;

import android.util.Base64;

/**
 * The recognition request, written by Gson: the picture as a JPEG data URL.
 */
public class SingleProcessRequest {
    private String src;

    public SingleProcessRequest(byte[] jpeg) {
        src = "data:image/jpeg;base64," + Base64.encodeToString(jpeg, Base64.NO_WRAP);
    }
}
