/*
 * Sets up process-wide state when the Android application starts. onCreate stores the singleton,
 * runs a fixed sequence of library and SDK initialisations, and then starts AppService. Several
 * initialisers load their target class by name through reflection and call a static method on it,
 * so a build without that class skips the step because the exception is caught. The OkGo HTTP
 * stack is configured once here with cookies, logging, timeouts and retry count as global
 * defaults. The debug flag, user agent and font flag are written to static fields on Variable.
 */
package com.zenbefen.android.factory.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.ImageView;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.zenbefen.android.app4x.BuildConfig;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.service.AppService;
import com.zenbefen.android.factory.ui.theme.loader.SkinManager;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainApplication extends BaseApplication {
    /**
     * Stays null until onCreate runs, so getInstance returns null before the application has been
     * created.
     */
    private static MainApplication mInstance = null;

    public static MainApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initBaseConfig, because CrashHandler, initTLWallet, initBaiduMap
        // and initFacebook all receive mInstance and would otherwise get null.
        mInstance = this;
        // All initialisation finishes before the service is started.
        initBaseConfig();
        startKeepService();
    }

    /**
     * 一些必要的基础配置 和 初始化操作
     */
    private void initBaseConfig() {
        // Has to be set before initOkHttp, which reads IS_DEBUG to choose the HTTP log level.
        Variable.IS_DEBUG = BuildConfig.DEBUG_MODE;
        Variable.APP_PROPERT = System.getProperty("http.agent");
        CrashHandler.getInstance().init(mInstance);
        initSkinLoader();
        initOkHttp();
        initBaiduMap();
        initX5Web();
        initWeex();
        initFacebook();
        initMediaSelector();
        initFont();
        initADCSP();
        registerReceiver();
        initTLWallet();
        ThirdStatisticsUtil.initThirdStatistics(mInstance);
        ThirdStatisticsUtil.initThirdStatisticsOfApplication(mInstance);
    }

    /**
     * 开启保活service
     */
    private void startKeepService() {
        Intent intent = new Intent(this, AppService.class);
        startService(intent);
    }

    private void initTLWallet() {
        try {
            // A ClassNotFoundException or any failure of the reflective call is caught and logged,
            // and start-up continues.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
            Method method = clazz.getMethod("initTLWallet", Application.class);
            method.invoke(null, MainApplication.mInstance);
        } catch (Exception e) {
            LogUtil.e("eeeee", e.getMessage());
        }
    }

    private void initFont() {
        try {
            AssetManager am = CoreUtils.getContext().getAssets();
            // AssetManager.open either returns a stream or throws. A font asset that is missing
            // leads to the IOException branch, which clears HAS_NEW_FONT and skips the Calligraphy
            // setup.
            InputStream inputStream = am.open(getResources().getString(R.string.font_path));
            Variable.HAS_NEW_FONT = inputStream != null;
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Variable.HAS_NEW_FONT = false;
        }
        if (Variable.HAS_NEW_FONT) {
            LogUtil.d("Variable.HAS_NEW_FONT?>>>>>>>>" + Variable.HAS_NEW_FONT);
            // The same font_path string becomes Calligraphy's default font. R.attr.fontPath is the
            // view attribute that can pick a different font.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath(getResources().getString(R.string.font_path))    //这里放assert 目录下得字体路径，记得加 .ttf
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        }
    }

    /**
     * 初始化腾讯X5浏览器
     */
    private void initX5Web() {
        // The callback only logs whether the X5 view initialisation succeeded; core completion is
        // ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 初始化网络请求框架
     */
    private void initOkHttp() {
        CookieJar cookieJar = Util.getCookieJar(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Util.getCookieJar may return null; in that case the builder keeps OkHttp's default jar,
        // which stores no cookies.
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("HOGE_OKGO");
        // Only a debug build logs full request and response bodies; a release build logs no call.
        loggingInterceptor.setPrintLevel(Variable.IS_DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                              //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志
        //超时时间设置
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);      //全局的连接超时时间
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);           //全局的写入超时时间
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);            //全局的读取超时时间
        //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())               //设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式,不使用缓存
                .setCacheTime(-1)                               //全局统一缓存时间,永不过期
                .setRetryCount(3);                              //全局统一超时重连次数
    }

    /**
     * 初始化百度地图SDK
     */
    private void initBaiduMap() {
        try {
            // Every exception is swallowed without logging, so a missing map SDK leaves no trace.
            Class<?> clazz = Class.forName("com.baidu.mapapi.SDKInitializer");
            Method method = clazz.getMethod("initialize", Context.class);
            method.invoke(null, MainApplication.mInstance);
        } catch (Exception e) {
        }
    }

    /**
     * init must come before load on the skin manager. Unlike the other initialisers this method is
     * public.
     */
    public void initSkinLoader() {
        SkinManager.getInstance().init(this);
        SkinManager.getInstance().load();
    }

    private void initFacebook() {
        try {
            Class<?> clazz = Class.forName("com.facebook.FacebookSdk");
            Method method = clazz.getMethod("sdkInitialize", Context.class);
            method.invoke(null, MainApplication.mInstance);
        } catch (Exception e) {
        }
    }

    private void initMediaSelector() {
        // Adapts the media selector's image callback to HGLImageLoader; the imageType argument is
        // not used.
        MediaSelectorUtil.initWithImageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView imageView, String imagePath, int imageType) {
                HGLImageLoader.loadingImg(context, imagePath, imageView);
            }
        });
    }

    private void initWeex() {
        try {
            // Passes this, which is the same object as mInstance at this point. Failures are
            // swallowed silently.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.WeexUtils");
            Method method = clazz.getMethod("init", Application.class);
            method.invoke(null, this);
        } catch (Exception e) {
        }
    }

    private void initADCSP() {
        try {
            // Unlike the silent initialisers, a failure here prints its stack trace.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
            Method method = clazz.getMethod("initSdk", Application.class);
            method.invoke(null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
