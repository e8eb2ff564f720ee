/*
 * Runs the camera tab of the math solver: the user frames a region with a drag selection, takes a
 * picture, and the cropped JPEG is posted as JSON to a LaTeX OCR endpoint whose URL and
 * credentials come from server config. The returned LaTeX is classified as an equation (it has
 * variables) or a plain expression. It is then turned into a Solve(...) string or a plain-text
 * expression and handed to the inherited doEval methods, with this fragment as the dialog
 * listener. Captures are rationed by a stored remaining count that starts at 3, drops in onDismiss
 * and grows by reward-ad amounts. Failures go through expressionError, which restarts the preview.
 */
package science.math.calculator.equation.app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.AdmobRewardsController;
import science.math.calculator.equation.app.DialogListener;
import science.math.calculator.equation.app.OnRequestTakePictureEvent;
import science.math.calculator.equation.app.RemoteConstants;
import science.math.calculator.equation.app.RewardsCallback;
import science.math.calculator.equation.app.model.DetectionResult;
import science.math.calculator.equation.app.model.LatexVo;
import science.math.calculator.equation.app.model.SingleProcessRequest;
import science.math.calculator.equation.app.ui.activity.MainActivity;
import science.math.calculator.equation.app.utils.LatexUtils;
import xxx.yyy.zzz.utils.ResourceUtil;
import science.math.calculator.equation.app.utils.ToastUtils;
import science.math.calculator.equation.app.utils.UiUtils;
import science.math.calculator.equation.app.widget.CameraPreviewView;
import science.math.calculator.equation.app.widget.DragView;

import xxx.yyy.zzz.activity.PItActivity;
import xxx.yyy.zzz.async.Async;
import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.DateUtil;

/**
 * 数学
 */
public class CameraFragment extends BaseEquationFragment implements DialogListener {

    /**
     * Live camera preview; takePicture is called on it, it is tinted white while a result is
     * computed, and its color is reset and preview restarted after an error or dismissal.
     */
    private CameraPreviewView cameraPreview;
    /**
     * Supplies the selection rectangle that cropToSelection scales onto the captured picture.
     */
    private DragView dragView;
    private ImageView shotImage;
    /**
     * Tapping this layout shows a reward ad; rewardsText mirrors the stored remaining-capture
     * count.
     */
    private View rewardsLayout;
    private TextView rewardsText;
    /**
     * One status line shared by capture progress, recognition progress and ad loading or failure
     * messages; it is hidden on stop, on error and on dismiss.
     */
    private TextView networkTips;

    /**
     * 做多正则匹配，把^{2}替换成^2
     */
    public static ArrayList<String> laTexToPlainText(ArrayList<String> inputList) {
        // Worked example: "x^{2}+y^{10}=5" becomes "x^2+y^10=5". A match with no digits, such as
        // "^{}", yields no number, so that text is left as is.
        ArrayList<String> resultList = new ArrayList<>();
        for (String item :inputList) {
            String reg = "\\^\\{[0-9]*\\}";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(item);
            while (matcher.find()) {
                String subStr = matcher.group();
                //数字的正则
                String numberReg = "\\d+";
                Pattern patternNumber = Pattern.compile(numberReg);
                Matcher matcherNumber = patternNumber.matcher(subStr);
                while (matcherNumber.find()) {
                    String number = matcherNumber.group();
                    // String.replace swaps every occurrence of the matched text, so a repeated
                    // "^{2}" is handled on its first match.
                    item = item.replace(subStr, "^" + number);
                }
            }
            resultList.add(item);
        }
        return resultList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the bus no longer holds this fragment
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab2,container,false);
        cameraPreview = rootView.findViewById(R.id.sv_camera_area);
        dragView = rootView.findViewById(R.id.drag_view);
        rewardsLayout = rootView.findViewById(R.id.ad_rewards_layout);
        rewardsText = rootView.findViewById(R.id.ad_rewards_text);
        shotImage = rootView.findViewById(R.id.iv_shot);
        networkTips = rootView.findViewById(R.id.tv_network_tips);
        shotImage.setOnClickListener(v -> startCapture(v));
        // Preloads a reward ad without showing it; showRewardAd later shows it at once if it is
        // ready.
        loadRewardAd(false);
        rewardsText.setText(getRemainingCount() + "");
        rewardsLayout.setOnClickListener(v -> onRewardsLayoutClick(v));
        // The info banner appears until the user taps it once; hideAdInfo stores false under this
        // key so it stays hidden afterwards.
        if (LocalzzzStorageManager.getBoolean("3zf2fafg", true)) {
            View adInfoLayout = rootView.findViewById(R.id.ad_info_layout);
            UiUtils.setViewVisible(adInfoLayout);
            adInfoLayout.setOnClickListener(v -> hideAdInfo(adInfoLayout, v));
        }
        // The check avoids a second registration when the view is recreated, because registration
        // lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    private void startCapture(View v) {
        // Capture is allowed only while the stored count is positive; at zero the user is sent to
        // a reward ad instead.
        if (getRemainingCount() > 0) {
            networkTips.setVisibility(View.VISIBLE);
            networkTips.setText("Taking picture, Please wait...");
            cameraPreview.takePicture((data, camera) -> onPictureTakenForRecognition(data, camera));
            long currentTime = System.currentTimeMillis();
            long lastShowFloatTime = LocalzzzStorageManager.getLong("lstct[tr", 0);
            // The permission flow below runs at most once per day, and only in branches that store
            // the current time. If both permissions are already granted, nothing is stored and the
            // check repeats on each capture.
            if (!DateUtil.isToday(lastShowFloatTime)) {
                boolean hasCameraAccess = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;

                if (!hasCameraAccess) {
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.CAMERA;
                    // The result of this request is delivered to the activity under
                    // MainActivity.REQUEST_CODE, not to this fragment.
                    ActivityCompat.requestPermissions(getActivity(), permissions, MainActivity.REQUEST_CODE);

                    LocalzzzStorageManager.setLong("lstct[tr", currentTime);

                } else {
                    // Overlay permission exists only from API 23. In that case the overlay
                    // settings screen is opened, PItActivity is started half a second later, and
                    // polling begins until the permission shows as granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
                        Intent settingsIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        settingsIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
                        ActivityCompat.startActivityForResult(getActivity(), settingsIntent, MainActivity.REQUEST_DRAW_OVER_APP_CODE, null);
                        Async.schedule(500, new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), PItActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                            }
                        });
                        waitForOverlayPermission();
                        LocalzzzStorageManager.setLong("lstct[tr", currentTime);
                    }
                }
            }
        } else {
            showRewardAd();
        }
    }

    private void onPictureTakenForRecognition(byte[] data, Camera camera) {
        // The full JPEG is decoded, cropped to the drag selection and re-encoded before upload.
        // This path and onPictureTakenForEval follow the same steps.
        data = UiUtils.bitmapToByte(cropToSelection(data));
        recognizeImage(data);
    }

    private void onRewardsLayoutClick(View v) {
        showRewardAd();
    }

    private static void hideAdInfo(View adInfoLayout, View v) {
        UiUtils.setViewGone(adInfoLayout);
        LocalzzzStorageManager.setBoolean("3zf2fafg", false);
    }

    /**
     * Checks every 500 ms and keeps rescheduling until overlay permission is granted, or until the
     * fragment is detached. MainActivity is then restarted with "resume_camera" set.
     */
    private void waitForOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Async.schedule(500, new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) return;
                    if (Settings.canDrawOverlays(getContext())) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("resume_camera", true);
                        startActivity(intent);
                    } else {
                        waitForOverlayPermission();
                    }
                }
            });
        }
    }

    /**
     * With shouldShow false, only the reward callback has an effect (it raises the count). With
     * true, the ad is shown once loaded, and load failures are reported in networkTips for three
     * seconds.
     */
    private void loadRewardAd(boolean shouldShow) {
        AdmobRewardsController.instance.loadAd(getContext(), new RewardsCallback() {

            @Override
            public void onAdLoadedError() {
                if (shouldShow) {
                    networkTips.setVisibility(View.VISIBLE);
                    networkTips.setText(ResourceUtil.getString(R.string.ad_load_failed));
                    new Handler().postDelayed(() -> {
                        hideNetworkTips();
                    }, 3000);
                }
                // After any load error, another load starts through the two-argument loadAd,
                // whether or not the ad was meant to be shown.
                AdmobRewardsController.instance.loadAd(getContext(),
                        "ca-app-pub-0000000000000000/0000000000");
            }

            private void hideNetworkTips() {
                networkTips.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoadedSuccess() {
                if (shouldShow) {
                    AdmobRewardsController.instance.showAd();
                }
            }

            @Override
            public void onAdShow() {
                if (shouldShow) {
                    networkTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClosed() {
                if (shouldShow) {
                    networkTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdReward(RewardItem rewardItem) {
                // Runs whatever shouldShow is. Example: 0 left plus a reward amount of 2 stores 2
                // and displays "2".
                int remainingCount = getRemainingCount();
                remainingCount += rewardItem.getAmount();
                LocalzzzStorageManager.setInt("l,hmwzx5", remainingCount);
                rewardsText.setText(remainingCount + "");
            }
        });
    }

    private void showRewardAd() {
        // showAd reports whether an ad was ready. If none was, a load is started that shows the ad
        // as soon as it arrives.
        boolean shouldShow = AdmobRewardsController.instance.showAd();
        if (!shouldShow) {
            networkTips.setVisibility(View.VISIBLE);
            networkTips.setText(ResourceUtil.getString(R.string.ad_loading));
            loadRewardAd(true);
        }
    }


    private int getRemainingCount() {
        // A missing value counts as 3 remaining captures; onDismiss and onAdReward write back
        // under the same key.
        return LocalzzzStorageManager.getInt("l,hmwzx5", 3);
    }

    private Bitmap cropToSelection(byte[] data) {
        // The selection is read as fractions of the picture size. Example: on a 1000x800 picture,
        // x 0.1 and width 0.5 give a crop starting at pixel 100 that is 500 pixels wide.
        // Bitmap.createBitmap throws if the scaled rectangle leaves the bitmap.
        Bitmap selectedImage = BitmapFactory.decodeByteArray(data, 0, data.length);
        DragView.Rect actualSelectedRect = dragView.getSelectRect();
        int scaleWidth = selectedImage.getWidth();
        int scaleHeight = selectedImage.getHeight();
        int x = (int) (actualSelectedRect.getX() * scaleWidth);
        int y = (int) (actualSelectedRect.getY() * scaleHeight);
        int width = (int) (actualSelectedRect.getWidth() * scaleWidth);
        int height = (int) (actualSelectedRect.getHeight() * scaleHeight);
        return Bitmap.createBitmap(selectedImage, x, y, width, height);
    }

    private void recognizeImage(byte[] jpeg) {
        networkTips.setText("Recognizing, Please wait...");
        sendToMathpix(jpeg);
    }

    private void sendToMathpix(final byte[] jpeg) {
        OkHttpClient client = new OkHttpClient();
        // The JPEG bytes are serialized into the JSON body by Gson through SingleProcessRequest.
        // The app_id and app_key headers come from server config and fall back to empty strings.
        String requestJsonData = new Gson().toJson(new SingleProcessRequest(jpeg));
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, requestJsonData);
        Request request = new Request.Builder()
                .url(ServerConfigController.getServerConfig(RemoteConstants.LATEX_URL, "https://api.mathpix.com/v3/latex"))
                .addHeader("content-type", "application/json")
                .addHeader("app_id", ServerConfigController.getServerConfig(RemoteConstants.APP_ID, ""))
                .addHeader("app_key", ServerConfigController.getServerConfig(RemoteConstants.APP_KEY, ""))
                .addHeader("ocr", "text")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread. The error paths therefore post their
        // UI work through runOnUiThread, and a response is handled there too.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // expressionError posts its own work to the UI thread, so it can be called
                // directly from this background callback.
                expressionError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, because string() does network I/O
                // and must not run on the UI thread.
                String requestResult = response.body().string();
                getActivity().runOnUiThread(() -> handleRecognitionResult(requestResult, jpeg));
            }
        });
    }

    private void handleRecognitionResult(String resultJson, byte[] originalImage) {
        // Gson returns null for an empty body. Both a null result and one without latex end in
        // expressionError; the error field changes nothing.
        DetectionResult result = new Gson().fromJson(resultJson, DetectionResult.class);
        if (result != null && result.latex != null) {
            LatexVo latexVo = classifyLatex(result.latex);
            if (latexVo != null) {
                // Spaces are removed only for the group check below; the non-group expression path
                // converts the original result.latex.
                String latex = result.latex.replace(" ", "");//latex
                if (latexVo.getLatexType() == 1) {
                    //方程
                    ArrayList<String> latexes = latexVo.getLatexArrays();
                    // A single equation carries its content but no array, so it is wrapped into a
                    // one-item list to share the group path.
                    if (latexes == null) {
                        latexes = new ArrayList<>();
                        latexes.add(latexVo.getLatexContent().replace(" ", ""));
                    }
                    String variables = buildSolveVariables(latexes);
                    // A null result means buildSolveVariables already reported the error, so
                    // nothing is evaluated.
                    if (variables != null) {
                        cameraPreview.setLayoutColorWhite();
                        String expression = createExpression(laTexToPlainText(latexes), variables);
                        doEval(expression, latexes, BitmapFactory.decodeByteArray(originalImage, 0, originalImage.length), this);
                    }
                } else if (latexVo.getLatexType() == 2) {
                    //表达式
                    cameraPreview.setLayoutColorWhite();
                    if (LatexUtils.isGroupLatex(latex)) {
                        ArrayList<String> latexes = latexVo.getLatexArrays();
                        latexes = toPlainTextSymbols(latexes);
                        doFormulaArrayEval(latexes, this);
                    } else {
                        String evalexpression = LatexUtils.convertToPlainTextSymbol(result.latex);
                        // A converted trig expression with no closing parenthesis gets one
                        // appended. In that case the converted text is also passed where the LaTeX
                        // would otherwise go.
                        if (evalexpression.contains("sin") || evalexpression.contains("cos") || evalexpression.contains("tan")) {
                            if (!evalexpression.contains(")")) {
                                evalexpression += ")";
                            }
                            doEval(evalexpression, evalexpression, BitmapFactory.decodeByteArray(originalImage, 0, originalImage.length), result.position, this);
                        } else {
                            doEval(evalexpression, result.latex, BitmapFactory.decodeByteArray(originalImage, 0, originalImage.length), result.position, this);
                        }
                    }
                }
            }
        } else if (result != null && result.error != null) {
            expressionError();
        } else {
            expressionError();
        }
    }

    /**
     * 把latex转化为可以计算的表达式
     *
     * @param resource
     * @return
     */
    private ArrayList<String> toPlainTextSymbols(ArrayList<String> resource) {
        // Each item is converted by LatexUtils.convertToPlainTextSymbol, and trig items lacking
        // ")" get one appended, as in handleRecognitionResult.
        ArrayList<String> result = new ArrayList<>();
        for (String item : resource) {
            String plain = LatexUtils.convertToPlainTextSymbol(item);
            if (plain.contains("sin") || plain.contains("cos") || plain.contains("tan")) {
                if (!plain.contains(")")) {
                    plain += ")";
                }
            }
            result.add(plain);
        }
        return result;
    }

    /**
     * The variable lists of all lines are joined without repeats, and the list must hold one or two
     * entries. Example: ["x","y"] gives "{x,y}". Otherwise the error toast is shown and null
     * returned.
     */
    private String buildSolveVariables(List<String> latexes) {
        List<String> varlist = new ArrayList<>();
        for (String latex : latexes) {
            List<String> vars = LatexUtils.getVariable(latex);
            for (String var : vars) if (!varlist.contains(var)) varlist.add(var);
        }
        if (varlist.size() <= 2 && varlist.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String key : varlist) {
                sb.append("," + key);
            }
            // substring(1) drops the comma that leads the first key, turning ",x,y" into "x,y".
            return "{" + sb.toString().substring(1) + "}";
        } else {
            expressionError();
            return null;
        }
    }

    @Override
    protected String getExpressionVars(String latex) {
        // Empty or null LaTeX is reported as a recognition error, not as an equation error.
        if (TextUtils.isEmpty(latex)) {
            showRecognizeError();
            return null;
        }
        List<String> vars = LatexUtils.getVariable(latex);
        // Only one or two variables are accepted. Example: "x+y=3" gives "{x,y}", while "x+y+z=1"
        // or a constant-only string goes to expressionError and yields null.
        if (vars.size() <= 2 && vars.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String key : vars) {
                sb.append("," + key);
            }
            return "{" + sb.toString().substring(1) + "}";
        } else {
            expressionError();
            return null;
        }
    }

    public void startPreview() {
        // The view may not be created yet, so the call is skipped until onCreateView has set
        // cameraPreview.
        if (cameraPreview != null) {
            cameraPreview.start();
        }
    }

    private void showRecognizeError() {
        // Posted to the UI thread so the method can be called from any thread. It differs from
        // expressionError in its message and because it leaves the layout color as it is.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(getString(R.string.regoconized_error));
                cameraPreview.start();
                networkTips.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void expressionError() {
        // Callable from OkHttp threads and from UI code alike. It shows the equation error,
        // restarts the preview, hides the status line and undoes the white tint.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(getString(R.string.equation_error));
                cameraPreview.start();
                networkTips.setVisibility(View.GONE);
                cameraPreview.resetLayoutColor();
            }
        });
    }

    @Override
    protected ArrayList<String> getExpressionList(String latex) {
        String compactLatex = latex.replace(" ", "");
        // Group detection uses the space-free text, but the lines are parsed from the original
        // LaTeX.
        if (LatexUtils.isEquationGroup(compactLatex)) {
            return laTexToPlainText(LatexUtils.parseEquationGroup(latex));
        } else {
            List<String> vars = LatexUtils.getVariable(latex);
            // A non-group string is returned as a one-item list only when it holds exactly one
            // variable; otherwise the result is null.
            if (vars.size() == 1) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(compactLatex);
                return laTexToPlainText(arrayList);
            } else {
                return null;
            }
        }
    }

    // 类型：1 方程，2 表达式
    private LatexVo classifyLatex(String latex) {
        // For a group, both branches return on the first line, so only that line decides the type.
        // A group that parses to no lines reaches the final null, which the caller ignores.
        if (LatexUtils.isGroupLatex(latex)) {
            ArrayList<String> latexLines = LatexUtils.parseEquationGroup(latex);
            latexLines = laTexToPlainText(latexLines);
            //方程组
            for (String latexItem : latexLines) {
                List<String> vars = LatexUtils.getVariable(latexItem);
                if (vars.size() > 0) {
                    //有变量，表示这个方程组是方程
                    return new LatexVo(1, null, latexLines);
                } else {
                    return new LatexVo(2, null, latexLines);
                }
            }
        } else {
            List<String> vars = LatexUtils.getVariable(latex);
            //方程
            if (vars.size() > 0) {//有变量，表示这个表达式是方程
                // Type 1 carries the LaTeX as content with no array, which handleRecognitionResult
                // wraps into a list itself.
                return new LatexVo(1, latex, null);
            } else {//无变量，表示这个表达式是数字表达式
                return new LatexVo(2, latex, null);
            }
        }
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears any progress or ad message so it is not left showing when the fragment returns.
        networkTips.setVisibility(View.GONE);
    }


    /**
     * 作用，运算方程组
     *
     * @param expressions        公式
     * @param variables          求解变量
     * @return
     */
    @Override
    protected String createExpression(ArrayList<String> expressions, String variables) {
        // Example: ["x+y=3","x-y"] with "{x,y}" gives "Solve({x+y==3,x-y==0},{x,y})". A null list
        // yields "Solve({},{x,y})".
        StringBuilder sb = new StringBuilder();
        sb.append("Solve({");

        if (expressions != null) {
            String equation = null;
            for (int i = 0; i < expressions.size(); i++) {
                equation = expressions.get(i);
                equation = normalizeEquation(equation);
                // The comma goes only between items, so the last equation is appended with none
                // after it.
                if (i != expressions.size() - 1) {
                    sb.append(equation);
                    sb.append(",");
                } else {
                    sb.append(equation);
                }
            }
        }
        sb.append("}");
        sb.append(",");
        sb.append(variables);
        sb.append(")");
        return sb.toString();
    }

    /**
     * 作用，把x+2补齐到x+2==0格式，把x^{2}=1替换成x^{2}==1这种格式
     *
     * @param equation
     * @return
     */
    private String normalizeEquation(String equation) {
        // The order matters. A string with no "=" gets "==0" and is then already in "==" form.
        // Only a single "=" is doubled. The loop then collapses any "===" left by doubling a
        // string that already held "==".
        if (!equation.contains("=")) { //x+2==0
            equation += "==0";
        }
        if (!equation.contains("==")) {  //x^{2}=1====>x^{2}==1
            equation = equation.replace("=", "==");
        }
        while (equation.contains("===")) {
            equation = equation.replace("===", "==");
        }
        return equation;
    }

    @Override
    public void onDismiss() {
        // Each dismissal of a result dialog uses one capture, and the count never goes below zero.
        // Example: 1 becomes 0, and 0 stays 0.
        int remainingCount = getRemainingCount();
        if (remainingCount > 0) {
            remainingCount -= 1;
        } else {
            remainingCount = 0;
        }
        LocalzzzStorageManager.setInt("l,hmwzx5", remainingCount);
        rewardsText.setText(remainingCount + "");
        cameraPreview.resetLayoutColor();
        networkTips.setVisibility(View.GONE);
    }

    private void onPictureTakenForEval(byte[] data, Camera camera) {
        // Same crop, re-encode and upload as onPictureTakenForRecognition, but reached from the
        // EventBus request, not the shutter button.
        data = UiUtils.bitmapToByte(cropToSelection(data));
        recognizeImage(data);
    }

    public void onEventMainThread(OnRequestTakePictureEvent event) {
        // The greenrobot EventBus onEventMainThread convention delivers this on the main thread.
        // Unlike startCapture, it skips the remaining-count check and the permission flow.
        cameraPreview.takePicture((data, camera) -> onPictureTakenForEval(data, camera));
    }

}
