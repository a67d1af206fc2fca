/*
 * Wraps Hutool's HTTP client for JSON POST calls. req builds a POST to the API base plus the given
 * path, carrying the stored access token as a header. res serializes a map to JSON and runs the
 * call as a ThreadUtils IO task, then passes the raw body or an error message to a callback. req
 * must run before res on the same instance, because res reads the request that req stores.
 * CallBackImpl adds a default onError that shows a short toast.
 */
package com.drarilia.tzyy.request;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.drarilia.tzyy.MyApplication;
import com.drarilia.tzyy.db.SharedPreferencesDB;

import java.util.HashMap;

public class HttpUtil {

    /**
     * Set by req and read by res's background task, so one instance serves one call at a time.
     */
    private HttpRequest request;

    public HttpUtil req(String url){
        request = cn.hutool.http.HttpUtil.createPost("https://api.example/" + url).header("access-token", SharedPreferencesDB.getInstance(MyApplication.instance).getToken());
        return this;
    }

    public void res(HashMap<String, Object> obj, HttpCallBack callBack){
        // A null map becomes an empty one, which is sent as the body "{}".
        if(obj == null){
            obj = new HashMap<>();
        }
        String jsonStr = JSONUtil.toJsonStr(obj);
        LogUtils.e(jsonStr);
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<HttpResponse>() {
            @Override
            public HttpResponse doInBackground() throws Throwable {
                return request.body(jsonStr).execute();
            }

            @Override
            public void onSuccess(HttpResponse result) {
                try {
                    String s = result.body();
                    LogUtils.e(s);
                    // An exception thrown by the caller's own onSuccess is caught here too and is
                    // reported through onError.
                    callBack.onSuccess(s);
                }catch (Exception e){
                    callBack.onError(e.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                System.out.println(t.getMessage());
                callBack.onError(t.getMessage());
            }
        });
    }

    public interface HttpCallBack{
        void onSuccess(String body);

        void onError(String str);
    }
    /**
     * Subclasses only have to implement onSuccess; errors default to a short toast of the message.
     */
    public static abstract class CallBackImpl implements HttpCallBack{

        @Override
        public void onError(String str) {
            ToastUtils.showShort(str);
        }
    }
}
