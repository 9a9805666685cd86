/*
 * Uploads a local file from Flutter to a COS bucket and returns its public URL over a method
 * channel named "tencent_cos". When the engine attaches, the plugin stores the channel and
 * application context in static fields, and it tracks the current activity through the activity
 * lifecycle callbacks. Each "TencentCos.uploadFile" call builds a new service and transfer manager
 * and starts an upload. The SDK then reports back on its own threads, and each report is posted
 * through the captured activity's UI thread to the channel or to the pending Result.
 */
package io.flutter.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.UUID;

public final class CosFlutterPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
    private static final String PLUGIN_NAME = "tencent_cos";
    /**
     * Static, so it is shared by every plugin instance; onMethodCall needs onAttachedToEngine to
     * have set it.
     */
    private static Context mContext;
    private static MethodChannel channel;
    /**
     * Set and cleared by the activity callbacks; uploads need it non-null to post their callbacks.
     */
    private Activity mActivity;
    private Application mApplication;


    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (call.method.equals("TencentCos.uploadFile")) {


            Log.e("TencentCosPlugin", "TencentCos.uploadFile");


            String secretId = "YOUR_SECRET_ID";
            String secretKey = "YOUR_SECRET_KEY";
            long keyDuration = 300;

            String bucket = "YOUR_BUCKET";
            String region = "ap-shanghai";
            ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, keyDuration);
            // Both arguments must be present. If localPath has no dot, lastIndexOf returns -1 and
            // substring(-1) throws.
            String filePath = call.argument("localPath");
            String way = call.argument("way");
            android.util.Log.d(filePath, "onMethodCall: ");

            // Keeps the dot, so "/sdcard/a.jpg" gives ".jpg".
            String extension = filePath.substring(filePath.lastIndexOf("."));
            UUID uuid = UUID.randomUUID();
            String cosPath;
            // Video uploads always get ".mp4" whatever their own extension is. For example, way
            // "image" and path "a.jpg" give "app/image/20.<32 hex chars>.jpg", because the dashes
            // are stripped from the UUID.
            if (way.equals("video")) {
                cosPath = "app" + "/" + way + "/" + "20." + uuid.toString().replace("-", "") + ".mp4";
            } else {
                cosPath = "app" + "/" + way + "/" + "20." + uuid.toString().replace("-", "") + extension;
            }

            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                            .setRegion(region)
                                    .isHttps(true)
                                            .builder();

            CosXmlService cosXmlService = new CosXmlService(mContext, serviceConfig, credentialProvider);
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
            // The upload starts at once and returns before it finishes. The listeners below are
            // attached after this call.
            final COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, filePath, null);
            // Only the failure path adds to this map, putting a "message" entry in it.
            HashMap<String, String> data = new HashMap<>();
            data.put("localPath", filePath);
            data.put("cosPath", cosPath);
            // Copied into locals so the callbacks keep the activity and channel that existed when
            // the call was made, even after the fields change or are cleared.
            Activity activity = mActivity;
            MethodChannel progressChannel = channel;

            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(final long complete, final long target) {
                    // Progress arrives on an SDK thread, but Flutter method channels must be
                    // called on the platform main thread.
                    activity.runOnUiThread(new Runnable() {   //包裹在这个中，使用该上下文
                        @Override
                        public void run() {
                            // Sends a single string, such as "512====run====2048" for 512 of 2048
                            // bytes.
                            progressChannel.invokeMethod("onProgress", complete + "====run====" + target);
                        }
                    });
                }
            });
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                    Log.d("onSuccess", cosPath);
                    Log.d("TencentCosPlugin", "Success: " + cosXmlResult.printResult());


                    activity.runOnUiThread(new Runnable() {   //包裹在这个中，使用该上下文
                        @Override
                        public void run() {
                            // Builds the virtual-hosted URL from the same bucket, region and key
                            // used for the upload.
                            result.success("https://" + bucket + ".cos." + region + ".myqcloud.com/" + cosPath);
                        }
                    });
                }

                @Override
                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                    // only one of the two exceptions is set
                    Log.d("TencentCosPlugin", "Failed: " + clientException + serviceException);
                    // String.valueOf turns the exception that is not set into "null", so the
                    // message always holds both parts.
                    data.put("message", String.valueOf(clientException) + String.valueOf(serviceException));


                    activity.runOnUiThread(new Runnable() {   //包裹在这个中，使用该上下文
                        @Override
                        public void run() {
                            // A failure still completes the call through success, so the Dart side
                            // must check for this exact string.
                            result.success("fail upload");
                        }
                    });



                    // Relies on exactly one of the two exceptions being set.
                    if (clientException != null) {
                        clientException.printStackTrace();
                    } else {
                        serviceException.printStackTrace();
                    }
                }
            });
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        Log.e("onAttachedToEngine", "onAttachedToEngine");
        // The name must match the channel name used on the Dart side.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), PLUGIN_NAME);
        // The application context is cast to Application, which assumes the binding returns one.
        mApplication = (Application) flutterPluginBinding.getApplicationContext();
        mContext = flutterPluginBinding.getApplicationContext();
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        Log.e("onDetachedFromEngine", "onDetachedFromEngine");
        // Removing the handler stops calls from reaching this instance before the shared field is
        // cleared.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        Log.e("onAttachedToActivity", "onAttachedToActivity");

        mActivity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Does nothing, so mActivity keeps the old activity until the next attach.
        Log.e("onDetachedFromActivityForConfigChanges", "onDetachedFromActivityForConfigChanges");

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        Log.e("onReattachedToActivityForConfigChanges", "onReattachedToActivityForConfigChanges");

    }

    @Override
    public void onDetachedFromActivity() {
        Log.e("onDetachedFromActivity", "onDetachedFromActivity");
        mActivity = null;
    }

}
