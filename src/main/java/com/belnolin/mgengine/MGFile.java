/*
 * Stores data through an Android Context in three ways: private app files written and read whole
 * as text, raw resources read as one string or as lines, and key-value pairs in the shared
 * preferences file named pref. The instance methods need only the Context; each preferences method
 * fetches the preferences object again and caches it in the pref field, so no setup call is
 * required. The two resource readers are static and take their own Context. writeText ignores
 * failures, readText returns null on any error, and loadText returns what it had read when an
 * IOException stops it.
 */
package com.belnolin.mgengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <b>MGFile</b>
 * <p>
 * ファイルにアクセスするAPIを提供します。
 * また、SharedPreferenceの使用頻度が多いため、MGFileクラスから使用できる
 * シンプルなAPIを提供します。
 */
public class MGFile
{
    /** SharedPreferenceオブジェクト */
    private SharedPreferences pref;
    /** コンテキスト */
    private Context context;
    /**
     * コンストラクタ
     *
     * @param context
     *            コンテキスト(Activity推奨)
     */
    public MGFile(Context context)
    {
        // The Context is kept for the life of this object and used by every instance method; a
        // null here fails only when a method is later called.
        this.context = context;
    }

    /**
     * ファイルにテキストを書き込みます。
     *
     * @param fileName
     *            ファイル名
     * @param text
     *            テキストデータ
     */
    public void writeText(String fileName, String text)
    {
        // Any failure, such as a null text or a file that cannot be opened, is caught and ignored,
        // so the caller gets no sign that nothing was written.
        try
        {
            // MODE_PRIVATE replaces an existing file of the same name rather than appending, so
            // each call leaves only the new text; getBytes uses the platform default charset,
            // which readText also decodes with.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(text.getBytes());
            fos.close();
        } catch (Exception e)
        {

        }
    }

    /**
     * ファイルからテキストを読み込みます。
     *
     * @param fileName
     *            ファイル名
     *
     * @return テキストデータを返します。
     */
    public String readText(String fileName)
    {
        // Stays null unless every step succeeds, so a missing file or a read error returns null
        // rather than an empty string.
        String text = null;
        try
        {
            FileInputStream fis = context.openFileInput(fileName);
            // The array is sized from available() and filled by a single read call, then the whole
            // array is decoded.
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            fis.close();
            text = new String(bytes);
        } catch (Exception e)
        {

        }
        return text;
    }

    /**
     * テキストファイルを読み込みます。
     *
     * @param context
     *            コンテキスト
     * @param resource
     *            リソースID
     *
     * @return テキストデータを返します。
     */
    public static String loadText(Context context, int resource)
    {
        // Remains null for an empty resource because it is assigned only after a chunk is read; if
        // an IOException stops the loop it holds the bytes read so far.
        String text = null;
        Resources res = context.getResources();
        InputStream is = res.openRawResource(resource);
        // Reads in 256-byte chunks; a 600-byte resource takes reads of 256, 256 and 88 bytes, then
        // -1 ends the loop.
        byte[] buff = new byte[256];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
            while (true)
            {
                int len = is.read(buff);
                if (len == -1)
                {
                    break;
                }

                bos.write(buff, 0, len);
                // The string is rebuilt from all bytes so far after each chunk, so the final value
                // decodes the whole resource at once and a multi-byte character split across
                // chunks is not broken.
                text = new String(bos.toByteArray());
            }
            is.close();
        } catch (IOException e)
        {
        }

        return text;
    }

    /**
     * テキストファイルから行を読み込みます。
     */
    public static String[] readTextLines(Context context, int resource)
    {
        Resources res = context.getResources();
        InputStream is = res.openRawResource(resource);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        StringBuilder sb = new StringBuilder();
        try
        {
            String tmpStr = null;
            // readLine strips any line ending, and each line is re-joined with a single newline so
            // the split sees one separator type.
            while ((tmpStr = br.readLine()) != null)
            {
                /* テキストファイルから1行読み出し */

                sb.append(tmpStr + '\n');
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (br != null)
                    br.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        // split drops trailing empty strings, so blank lines at the end are lost while blank lines
        // in the middle stay as empty entries; an empty resource yields one empty string, and
        // after an IOException only the lines read so far are returned.
        return sb.toString().split("\n");
    }

    /**
     * 指定したファイルを削除します。
     *
     * @param fileName
     *            ファイル名
     */
    public void delete(String fileName)
    {
        // deleteFile reports success as a boolean that is ignored, so deleting a missing file does
        // nothing visible.
        context.deleteFile(fileName);
    }

    /**
     * SharedPreferenceにデータを文字列で保存します。
     *
     * @param key
     *            キー
     * @param value
     *            値
     */
    public void saveSP(String key, String value)
    {
        // Every preferences method opens the same file named pref, so all MGFile instances share
        // one store; the pref field only caches the last object fetched.
        pref = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor e = pref.edit();
        e.putString(key, value);
        // commit writes to storage before returning; its boolean result is not checked.
        e.commit();
    }

    /**
     * SharedPreferenceにデータをintで保存します。
     *
     * @param key
     *            キー
     * @param value
     *            値
     */
    public void saveSP(String key, int value)
    {
        pref = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor e = pref.edit();
        // The overload is chosen by the static type of value, so saveSP("k", 5) stores an int and
        // saveSP("k", 5L) a long, and a key must be read back with the matching type or
        // SharedPreferences throws ClassCastException.
        e.putInt(key, value);
        e.commit();
    }

    /**
     * SharedPreferenceにデータをlongで保存します。
     *
     * @param key
     *            キー
     * @param value
     *            値
     */
    public void saveSP(String key, long value)
    {
        pref = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor e = pref.edit();
        e.putLong(key, value);
        e.commit();
    }

    /**
     * SharedPreferenceにデータをfloatで保存します。
     *
     * @param key
     *            キー
     * @param value
     *            値
     */
    public void saveSP(String key, float value)
    {
        pref = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor e = pref.edit();
        e.putFloat(key, value);
        e.commit();
    }

    /**
     * SharedPreferenceにデータをbooleanで保存します。
     *
     * @param key
     *            キー
     * @param value
     *            値
     */
    public void saveSP(String key, boolean value)
    {
        pref = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(key, value);
        e.commit();
    }

    /**
     * SharedPreferenceからデータをStringで読み込みます。
     *
     * @param key
     *            キー
     * @param notExist
     *            存在しなかった場合の値
     */
    public String loadSP(String key, String notExist)
    {
        pref = context.getSharedPreferences("pref", 0);
        // notExist is returned only when the key is absent; a stored value of another type is not
        // converted.
        return pref.getString(key, notExist);
    }

    /**
     * SharedPreferenceに保存されているデータをintで読み込みます。
     *
     * @param key
     *            キー
     * @param notExist
     *            存在しなかった場合の値
     */
    public int loadSP(String key, int notExist)
    {
        pref = context.getSharedPreferences("pref", 0);
        // The type of the default literal picks the overload: loadSP("k", 0) reads an int,
        // loadSP("k", 0L) a long.
        return pref.getInt(key, notExist);
    }

    /**
     * SharedPreferenceに保存されているデータをlongで読み込みます。
     *
     * @param key
     *            キー
     * @param notExist
     *            存在しなかった場合の値
     */
    public long loadSP(String key, long notExist)
    {
        pref = context.getSharedPreferences("pref", 0);
        return pref.getLong(key, notExist);
    }

    /**
     * SharedPreferenceに保存されているデータをfloatで読み込みます。
     *
     * @param key
     *            キー
     * @param notExist
     *            存在しなかった場合の値
     */
    public float loadSP(String key, float notExist)
    {
        pref = context.getSharedPreferences("pref", 0);
        return pref.getFloat(key, notExist);
    }

    /**
     * SharedPreferenceに保存されているデータをbooleanで読み込みます。
     *
     * @param key
     *            キー
     * @param notExist
     *            存在しなかった場合の値
     */
    public boolean loadSP(String key, boolean notExist)
    {
        pref = context.getSharedPreferences("pref", 0);
        return pref.getBoolean(key, notExist);
    }

    /**
     * SharedPreferenceのデータをすべて削除します。
     */
    public void deleteSP()
    {
        pref = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor e = pref.edit();
        // clear removes every key in the pref file, including keys written through other MGFile
        // instances.
        e.clear();
        e.commit();
    }
}
