/*
 * Sends user-centre requests (alias change, sex change, avatar fields, feedback, logout) and
 * reports each result through an HttpCallBack. Every request method creates its own ResponseBean,
 * sends form parameters through the cookie-keeping client from CookieHttpUtils, and returns to the
 * caller right away. On success the body is parsed with the app-wide Gson into a message bean,
 * stored in data, and passed to onSuccess. On failure the status, body text and headers are stored
 * and passed to onError. converTohexstr does not touch the network: it reads a file and turns its
 * bytes into a hex string.
 */
package com.solnerio.apis.mllusercenter;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.ui.UILApplication;
import com.solnerio.apis.mllusercenter.module.MessageImgBean;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.HexUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.Header;

/**
 * Thin wrapper over the shared CookieHttpUtils client. Every call copies its flagId into the
 * ResponseBean, so a caller sharing one HttpCallBack can tell responses apart. The Context
 * argument is not kept.
 */
public class UserCinterApi
{
    protected final String TAG = "UserCinterApi";

    public UserCinterApi(Context ctx)
    {
    }

    /**
     * The caller supplies the URL here, and only the alias is posted; the result arrives later on
     * the handler, not as a return value.
     */
    public void updateUsername(String url, String alias, String flagId,
            final HttpCallBack baseDate)
    {
        // One bean per call, captured by the anonymous handler, so two requests in flight never
        // write into the same ResponseBean.
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;

        RequestParams rq = new RequestParams();
        rq.put("alias", alias);
        CookieHttpUtils.getClient().post(url, rq, new TextHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response)
            {
                Gson gson = UILApplication.getInstance().gson;
                System.out.println(response);
                // Gson throws on a body that is not valid JSON, so in that case the callback's
                // onSuccess is not reached and onError is not called either.
                MesssageBean msBean = gson.fromJson(response, MesssageBean.class);
                responseBean.data = msBean;
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content,
                    Throwable error)
            {
                // Only the status, raw body text and headers are passed on; the Throwable is
                // dropped, so a failure with no response shows up as whatever status and content
                // the library supplies.
                responseBean.code = statusCode;
                responseBean.errorMsg = content;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }
        });
    }

    /**
     * 改变性别
     * 
     * @param sexStr 性别
     * @param alias 用户唯一标识
     * @param flagId 请求唯一标识
     * @param baseDate 回调
     */
    public void updateSex(String sexStr, String alias, String flagId, final HttpCallBack baseDate)
    {
        // The endpoint is fixed here, whereas updateUsername takes its URL from the caller.
        String url = "http://www.shop.example/solr_api/Order/personCenter.do?act=save_basic_info";
        final ResponseBean responseBean = new ResponseBean();
        RequestParams rq = new RequestParams();
        rq.put("sex", sexStr);
        rq.put("alias", alias);
        responseBean.flagId = flagId;
        CookieHttpUtils.getClient().post(url, rq, new TextHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response)
            {
                Gson gson = UILApplication.getInstance().gson;
                System.out.println(response);
                MesssageBean msBean = gson.fromJson(response, MesssageBean.class);
                responseBean.data = msBean;
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content,
                    Throwable error)
            {
                responseBean.code = statusCode;
                responseBean.errorMsg = content;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }
        });
    }

    /**
     * pic1 to pic3 are posted as plain string fields beside retype, not as file parts, so the
     * caller must already have encoded the images into those strings.
     */
    public void uploadImg(String flagId, String pic1, String pic2, String pic3,
            final HttpCallBack baseDate) throws FileNotFoundException
    {
        String url = "http://zx.shop.example/user.html?act=changeAvatar";
        AsyncHttpClient client = CookieHttpUtils.getClient();
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        RequestParams params = new RequestParams();
        params.put("retype", "rejson");
        params.put("pic1", pic1);
        params.put("pic2", pic2);
        params.put("pic3", pic3);
        client.post(url, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                Gson gson = UILApplication.getInstance().gson;
                // This handler receives raw bytes rather than text, so they are decoded with the
                // platform default charset before Gson parses them into a MessageImgBean.
                String restr = new String(responseBody);
                MessageImgBean msBean = gson.fromJson(restr, MessageImgBean.class);
                responseBean.data = msBean;
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                    Throwable error)
            {
                // Only a non-empty body is printed here; the callback then gets the status, the
                // body text and the headers.
                if (!(responseBody == null || responseBody.length == 0))
                    System.out.println(new String(responseBody));
                responseBean.code = statusCode;
                // A null body leaves errorMsg null, whereas an empty body gives an empty string.
                responseBean.errorMsg = responseBody == null ? null : new String(responseBody);
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize)
            {
                super.onProgress(bytesWritten, totalSize);
                // Integer percentage of the upload sent: 512 of 2048 bytes gives 0.25 times 100,
                // which is 25.
                int progress = (int) (((bytesWritten * 1.0) / totalSize) * 100);
            }

            @Override
            public void onRetry(int retryNo)
            {
                super.onRetry(retryNo);
            }
        });
    }

    /**
     * Reads the whole file into memory and hex-encodes it. If opening or reading throws, the stack
     * trace is printed and result is still null when it reaches HexUtil.
     */
    public String converTohexstr(File file)
    {
        byte[] result = null;
        try
        {
            FileInputStream fis = new FileInputStream(file.getPath());
            BufferedInputStream bfi = new BufferedInputStream(fis);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int len = 0;
            // Copies in chunks of up to 4096 bytes until read returns -1; a 10000-byte file is
            // read as 4096, 4096 and 1808.
            while ((len = fis.read(buff)) != -1)
            {
                bos.write(buff, 0, len);
            }

            result = bos.toByteArray();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // The string format is whatever HexUtil.toHexString produces for these bytes.
        String str = HexUtil.toHexString(result);
        return str;
    }

    /**
     * 用户反馈信息
     * 
     * 参数详解--用户Id：username--用户反馈：info 提交的数据：md--固定为 feedback
     * 
     * @param username 用户Id
     * @param info 用户反馈信息
     * @param flagId 请求唯一标识
     * @param baseDate 请求结果回调
     * */
    public void feedBack(String username, String info, String flagId, final HttpCallBack baseDate)
    {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        String url = "http://app.shop.example/plugins/fastpath/chatapp";
        AsyncHttpClient client = CookieHttpUtils.getClient();
        RequestParams rq = new RequestParams();
        rq.put("username", username);
        rq.put("info", info);
        rq.put("md", "feedback");
        client.post(url, rq, new TextHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response)
            {
                Gson gson = UILApplication.getInstance().gson;
                System.out.println(response);
                MesssageBean msBean = gson.fromJson(response, MesssageBean.class);
                responseBean.data = msBean;
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content,
                    Throwable error)
            {
                responseBean.code = statusCode;
                responseBean.errorMsg = content;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }
        });

    }

    /**
     * 退出
     * 
     * @param url 请求地址
     * @param flagId 请求唯一标识
     * @param baseDate 请求结果回调
     */
    public void exit(String url, String flagId, final HttpCallBack baseDate)
    {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // Unlike the other methods, this sends no parameters and goes through
        // CookieHttpUtils.getAllowingRedirects rather than a POST on the shared client.
        CookieHttpUtils.getAllowingRedirects(url, null, new TextHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response)
            {
                Gson gson = UILApplication.getInstance().gson;
                System.out.println(response);
                MesssageBean msBean = gson.fromJson(response, MesssageBean.class);
                responseBean.data = msBean;
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content,
                    Throwable error)
            {
                responseBean.code = statusCode;
                responseBean.errorMsg = content;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }
        });
    }

}
