/*
 * Adds a JS-callable snapshot method to the map view component. takeSnapshot reads the save path,
 * format and quality from the options, keeping defaults when a value is missing or has the wrong
 * type. It then asks the map for an asynchronous screenshot. The screenshot listener writes the
 * bitmap through saveBitmap under a timestamped file name and returns a JSON result to the
 * callback. Errors thrown before the screenshot request completes are reported from the catch
 * block, with state 0.
 */
package com.kj.kjmapsnapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.taobao.weex.annotation.JSMethod;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.weex_amap.adapter.WXMapView;
import io.dcloud.feature.weex_amap.component.WXAMapViewComponent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MapSnapshotComponent extends WXAMapViewComponent {
    Context context;
    public MapSnapshotComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(final Context context) {
        return  super.initComponentHostView(context);
    }

    @JSMethod
    public void takeSnapshot(final JSONObject options, final UniJSCallback callback)  {

        // There is no default path: when savePath is absent it stays null, and saveBitmap then
        // returns false without writing anything.
        String finalSavePath = null;
        try {
            finalSavePath = (String) options.get("savePath");
        }catch (Exception e){
            // 取值失败时保持默认值
        }
        // Only "png" selects PNG encoding in saveBitmap; any other format string is written as
        // JPEG, although the file extension still uses the given string.
        String finalFormat = "jpeg";
        try {//预防不传值，报异常
            String formatValue = (String) options.get("format");
            if (formatValue != null) {
                finalFormat = formatValue;
            }
        }catch (Exception e){
            // 取值失败时保持默认值
        }
        // An absent value or a non-integer value makes the cast throw, which is caught here, so
        // the quality stays at 100.
        int finalQuality = 100;
        try {
            finalQuality = (int)options.get("quality");
        }catch (Exception e){
            // 取值失败时保持默认值
        }
        // These copies are final so the anonymous screenshot listener below can capture them.
        final String savePath = finalSavePath;
        final String saveFormat = finalFormat;
        final int saveQuality = finalQuality;
        try {
            // The map view is taken to be the host's last child; an empty host or a child of
            // another type throws and falls into the outer catch.
            FrameLayout hostView = getHostView();
            ((WXMapView) hostView.getChildAt(hostView.getChildCount()-1)).getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {

                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int state) {

                    Date date =new Date();
                    // The pattern yields 17 digits down to milliseconds, so the file name is those
                    // digits, a dot and the format, such as "<17 digits>.jpeg".
                    String currentTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
                    String fileName=currentTime+"."+saveFormat;
                    JSONObject result =new JSONObject();

                    // The AMap screenshot state is passed through unchanged in every result from
                    // this listener.
                    result.put("state",state);
                    if(bitmap!=null){
                        boolean saved= saveBitmap(bitmap,savePath,fileName,saveFormat,saveQuality);
                        String filePath= savePath+"/"+fileName;

                        result.put("result",saved);
                        if (saved){
                            result.put("filePath",filePath);
                        }else{
                            result.put("filePath","");
                        }
                    }else {
                        result.put("result",false);
                        result.put("error","bitmap为null");
                        result.put("filePath","");
                    }
                    // Keep-alive leaves the JS callback registered after it is invoked.
                    callback.invokeAndKeepAlive(result);

                }});

        }catch (Exception e){
            JSONObject result =new JSONObject();
            result.put("result",false);
            result.put("filePath","");
            result.put("error",e.getLocalizedMessage());
            result.put("state",0);
            // Only this error path checks the callback for null.
            if (callback != null) {
                callback.invokeAndKeepAlive(result);
            }
        }

    }
    /**
     * Returns the compress result, or false when there is no directory path or the file cannot be
     * opened or written. A missing directory is created first. PNG output ignores the quality value.
     */
    private  boolean saveBitmap(Bitmap b, String dirPath, String fileName,String saveType, int saveQuality) {
        boolean result= false;
        if (dirPath == null) {
            return result;
        }
        try {
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                // The mkdirs result is not checked; if the directory is still missing, opening the
                // stream throws FileNotFoundException, which is caught below.
                dirFile.mkdirs();
            }
            File file = new File(dirPath,fileName);
            // Try-with-resources closes the buffered stream first and then the file stream,
            // including when compress throws.
            try (FileOutputStream fos = new FileOutputStream(file);
                 BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                if( "png".equals(saveType) ){
                    result = b.compress(Bitmap.CompressFormat.PNG, saveQuality, bos);
                }else{
                    result = b.compress(Bitmap.CompressFormat.JPEG, saveQuality, bos);
                }

                // Flushing pushes the buffered bytes to the file before the streams close.
                bos.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return result;

    }
    /**
     * These lifecycle overrides only delegate to the parent map component.
     */
    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }
}
