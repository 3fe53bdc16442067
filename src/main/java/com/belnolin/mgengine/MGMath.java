package com.belnolin.mgengine;

/**
 * <b>MGMath</b>
 * <p>
 * 便利な数学用APIが提供されます。
 */
public class MGMath
{
    /** 円周率 */
    public static final double PI = Math.PI;

    /** ラジアン -> 度数 */
    public static final double DEGREES = (180 / PI);

    /** 度数 -> ラジアン */
    public static final double RADIAN = (PI / 180);

    /**
     * 疑似乱数を返します。
     *
     * @param end
     *            終了値
     * @return 疑似乱数を返します。(>= 0, <= end)
     */
    public static int rand(int end)
    {
        // Math.random is in [0, 1), so for example end 5 gives 0..5 inclusive.
        return (int) (Math.random() * (end + 1));
    }

    /**
     * 疑似乱数を返します。
     *
     * @param start
     *            開始値
     * @param end
     *            終了値
     * @return 疑似乱数を返します。(>= start, <= end)
     */
    public static int rand(int start, int end)
    {
        // Example: start 3 and end 7 gives floor(random * 5) + 3, which is 3..7.
        return (int) (Math.random() * (end - start + 1)) + start;
    }

    /**
     * 2つの値を比較して大きいほうを返します。
     *
     * @param num1
     *            値1
     * @param num2
     *            値2
     * @return 大きい値を返します。
     */
    public static double max(double num1, double num2)
    {
        double tmp = num1;
        // The negated test means a NaN in num1 returns num2.
        if (!(num1 >= num2))
        {
            tmp = num2;
        }
        return tmp;
    }

    /**
     * 2つの値を比較して小さいほうを返します。
     *
     * @param num1
     *            値1
     * @param num2
     *            値2
     * @return 小さい値を返します。
     */
    public static double min(double num1, double num2)
    {
        double tmp = num1;
        // The negated test means a NaN in num1 returns num2.
        if (!(num1 <= num2))
        {
            tmp = num2;
        }
        return tmp;
    }

    /**
     * 角度（degrees）数値をラジアン（radian）数値へ変換を行います。
     *
     * @param degrees
     *            角度数値
     * @return ラジアン数値
     */
    public static double toRadians(double degrees)
    {
        return degrees * RADIAN;
    }

    /**
     * ラジアン（radian）数値を角度（degrees）数値へ変換を行います。
     *
     * @param rad
     *            ラジアン数値
     * @return 角度数値
     */
    public static double toDegrees(double rad)
    {
        return rad * DEGREES;
    }
}
