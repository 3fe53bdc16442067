/*
 * Sends a form-encoded POST to a URL set beforehand and returns the response body or an error
 * string. setUrl must be called first; otherwise post returns an error text and sends nothing.
 * Each post builds and shuts down its own HTTP client and blocks the calling thread until the
 * response is read, and the status code and result text are also kept in fields.
 */
package com.belnolin.mgengine;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * <b>MGHttp</b>
 * <p>
 * Httpのラッパークラスです。<br>
 * POST対応。
 */
public class MGHttp
{
    /** ディレクトリ階層URLの最初 */
    public static final String BELNOLIN_URL = "http://mgengine.example/";

    /** コンテキスト */
    private Context context;

    /** 文字コード */
    private String charactorCode = "UTF-8";

    /** 送信先URL */
    private String url = null;

    /** ステータスコード */
    private int statusCode = 0;

    /** 戻り値テキスト */
    private String returnText = null;

    public MGHttp(Context context)
    {
        this.context = context;
    }

    /**
     * 送信先のURLを設定します。
     *
     * @param url
     *            URL
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * POST送信します。
     *
     * @param data
     *            送信データ
     *
     * @return 送信結果文字列
     */
    public String post(String[] data)
    {
        // null is tested first so equals is never called on a null URL.
        if (this.url == null || this.url.equals("") || this.url.length() <= 0)
        {
            this.returnText = "Error : URL is empty.";
        } else
        {
            // インスタンス生成
            HttpClient client = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(this.url);

            // POSTデータをListに詰め込む
            List<NameValuePair> params = new ArrayList<NameValuePair>(
                    1);

            // Each entry is split on ':' into name and value, so "score:10" sends score=10; parts
            // after a second colon are dropped, so "t:12:30" sends t=12, and an entry with no
            // colon throws ArrayIndexOutOfBoundsException here, outside the try.
            for (int i = 0; i < data.length; i++)
            {
                String[] nameValue = data[i].split(":");
                params.add(new BasicNameValuePair(nameValue[0], nameValue[1]));
            }

            try
            {
                // HTTPリクエストを生成する
                httpPost.setEntity(new UrlEncodedFormEntity(params, this.charactorCode));
                // リクエストを送信する
                HttpResponse res = client.execute(httpPost);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                res.getEntity().writeTo(byteArrayOutputStream);

                this.statusCode = res.getStatusLine().getStatusCode();
                client.getConnectionManager().shutdown();

                // Only 200 returns the body, decoded with the platform default charset; any other
                // status, other 2xx codes included, returns "Error " and the status line.
                if (this.statusCode == 200)
                {
                    returnText = byteArrayOutputStream.toString();
                } else
                {
                    this.returnText = "Error " + res.getStatusLine();
                }
            } catch (Exception e)
            {
                // On an exception, "Error " plus the exception is returned.
                e.printStackTrace();
                client.getConnectionManager().shutdown();
                this.returnText = "Error " + e;
            }
        }

        return this.returnText;
    }
}
