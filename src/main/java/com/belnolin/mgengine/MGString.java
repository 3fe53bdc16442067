package com.belnolin.mgengine;

/**
 * <b>MGString</b>
 * <p>
 * 文字列処理をサポートするAPIが提供されます。
 */
public class MGString
{
    /**
     * 指定した文字列から値を取得します。 <br>
     * (例) 001:None
     *
     * @param textList
     *            文字列の配列
     * @param lineNumber
     *            取得したい文字列の行
     * @return 検索された行の文字列を返します。
     */
    public static String searchLineNumber(String[] textList, int lineNumber)
    {
        int keta = 3;
        // Example: lineNumber 7 becomes "007". It matches a line that starts with "007:", and the
        // value starts after the first four characters.
        String lineNumStr = String.format("%0" + keta + "d", lineNumber);
        String str = null;
        for (int i = 0; i < textList.length; i++)
        {
            if (textList[i].startsWith(lineNumStr + ":"))
            {
                str = textList[i].substring(keta + 1);
                break;
            } else
            {
                str = null;
            }
        }

        return str;
    }

    /**
     * 指定したワードから値を取得します。 <br>
     * メモ: 最初にヒットした文字列を返します。 <br>
     * (例) dad:27
     *
     * @param textList
     *            文字列の配列
     * @param word
     *            検索ワード
     * @return 検索された値を返します。
     */
    public static String searchWord(String[] textList, String word)
    {
        String str = null;
        for (int i = 0; i < textList.length; i++)
        {
            if (textList[i].startsWith(word + ":"))
            {
                // Matches a line that starts with the word and ':'. For example, "dad:27" gives
                // "27". Only the first match is returned.
                str = textList[i].substring(word.length() + 1);
                break;
            } else
            {
                str = null;
            }
        }

        return str;
    }

    /**
     * 指定したワードのものを配列で返却します。
     *
     * @param textList
     *            文字列の配列
     * @param word
     *            単語
     * @return 配列を返します。
     */
    public static String[] searchWords(String[] textList, String word)
    {
        int num = 0;
        String[] str = null;
        // Counts matches first, then fills the array. No match returns null, not an empty array.
        for (int i = 0; i < textList.length; i++)
        {
            if (textList[i].startsWith(word + ":"))
            {
                num++;
            }
        }
        if (num != 0)
        {
            str = new String[num];
            int count = 0;
            for (int i = 0; i < textList.length; i++)
            {
                if (textList[i].startsWith(word + ":"))
                {
                    str[count] = textList[i].substring(word.length() + 1);
                    count++;
                }
            }
        }

        return str;
    }

    /**
     * indexOf用関数。 - ex: rate:48
     *
     * @param textList
     *            配列
     * @param param
     *            パラメーター
     * @return 検索されたパラメータの値を返します。
     */
    public static int searchParam(String[] textList, String param)
    {
        String str = null;
        for (int i = 0; i < textList.length; i++)
        {
            if (textList[i].startsWith(param + ":"))
            {
                str = textList[i].substring(param.length() + 1);
                break;
            } else
            {
                str = null;
            }
        }

        // No match passes null to parseInt, which throws NumberFormatException.
        return Integer.parseInt(str);
    }

    /**
     * 数字の文字列を指定した桁数で分割します。
     * @param text 数字配列文字列
     * @param num  文字数
     * @return 分割された配列を返します。
     */
    public static String[] numberSplit(String text, int num)
    {
        // Leftover characters are dropped. For example, "12345" with 2 gives "12" and "34".
        int size = text.length() / num;
        String[] list = new String[size];

        int dec = 0;
        for(int i = 0; i < list.length; i++)
        {
            list[i] = text.substring(dec, num + dec);
            dec += num;
        }

        return list;
    }
}
