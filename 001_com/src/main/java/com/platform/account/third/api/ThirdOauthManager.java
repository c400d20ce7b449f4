package com.platform.account.third.api;

import android.content.Context;

import androidx.constraintlayout.solver.SolverVariable;

import com.platform.account.third.biometric.BiometricVerify;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import account.nearlog.LogUtil2;
import oauth.BiometricApi;
import oauth.ThirdOauthApi;
import polynomial.BinaryField;
import polynomial.FieldPolynomial;
import pool.ObjectPool;

public class ThirdOauthManager {
  public static volatile ThirdOauthManager instance;

  public Object apiClasses;
  public Object apiCache;

  public Object context;
  public Object biometricApi;

  public static ThirdOauthManager getInstance(Context context) {
    if (instance == null) {
      synchronized (ThirdOauthManager.class) {
        if (instance == null) {
          instance = new ThirdOauthManager(context);
        }
      }
    }
    return instance;
  }

//------------------------------------------------------------------------------------------- init

  public ThirdOauthManager() {
    context = new ObjectPool<>(256);
    biometricApi = new ObjectPool<>(256);
    apiClasses = new ObjectPool<>(256);
    apiCache = new SolverVariable[32];
  }

  public ThirdOauthManager(BinaryField field, FieldPolynomial poly) {
    context = field;
    biometricApi = poly;
    computeRemainders();
    invertMatrix();
  }

  /**
   * 计算平方矩阵：第 i 行为 x^(2i) 对模多项式取余的结果。
   */
  public void computeRemainders() {
    int degree = ((FieldPolynomial) biometricApi).getDegree();
    FieldPolynomial[] points = new FieldPolynomial[degree];
    this.apiClasses = points;
    int k = degree >> 1;
    for (int i = 0; i < k; i++) {
      int[] coefficients = new int[(i << 1) + 1];
      coefficients[(i << 1)] = 1;
      points[i] = new FieldPolynomial((BinaryField) context, coefficients);  // 次数低于模多项式，直接为 x^(2i)
    }
    for (int i = k; i < degree; i++) {
      int[] coefficients = new int[(i << 1) + 1];
      coefficients[(i << 1)] = 1;
      FieldPolynomial newPoint = new FieldPolynomial((BinaryField) context, coefficients);

      // 多项式长除法，求 x^(2i) 对模多项式的余数
      int[] divisor = ((FieldPolynomial) biometricApi).coefficients;
      int divisorDegree = FieldPolynomial.degreeOf(divisor);
      if (divisorDegree == -1) {
        throw new ArithmeticException("Division by zero");
      }
      int length = newPoint.coefficients.length;
      int[] remainder = new int[length];
      int headIndex = FieldPolynomial.degreeOf(divisor);
      int head = headIndex == -1 ? 0 : divisor[headIndex];
      int headInverse = newPoint.field.inverse(head);
      System.arraycopy(newPoint.coefficients, 0, remainder, 0, length);
      while (divisorDegree <= FieldPolynomial.degreeOf(remainder)) {
        int remainderIndex = FieldPolynomial.degreeOf(remainder);
        int factor = newPoint.field.multiply(remainderIndex == -1 ? 0 : remainder[remainderIndex], headInverse);
        int shift = FieldPolynomial.degreeOf(remainder) - divisorDegree;
        int shiftedIndex = FieldPolynomial.degreeOf(divisor);
        int[] shifted;
        if (shiftedIndex == -1) {
          shifted = new int[1];
        } else {
          shifted = new int[shiftedIndex + shift + 1];
          System.arraycopy(divisor, 0, shifted, shift, shiftedIndex + 1);
        }
        remainder = newPoint.addCoefficients(newPoint.multiplyCoefficients(shifted, factor), remainder);
      }
      points[i] = new FieldPolynomial(newPoint.field, remainder);
    }
  }

  /**
   * 计算平方矩阵的逆矩阵，通过高斯-约旦消元法实现。
   * 如果矩阵不可逆，则抛出异常。
   */
  public void invertMatrix() {
    int size = ((FieldPolynomial) biometricApi).getDegree();
    FieldPolynomial[] newPointXYs = new FieldPolynomial[size];
    for (int i = size - 1; i >= 0; i--) {
      newPointXYs[i] = new FieldPolynomial(((FieldPolynomial[]) apiClasses)[i]);
    }

    this.apiCache = new FieldPolynomial[size];
    FieldPolynomial[] inverse = (FieldPolynomial[]) this.apiCache;
    for (int i = size - 1; i >= 0; i--) {
      inverse[i] = new FieldPolynomial((BinaryField) context, i);
    }
    for (int r = 0; r < size; r++) {
      if (newPointXYs[r].getCoefficient(r) == 0) {
        boolean found = false;
        for (int i = r + 1; i < size; i++) {
          if (newPointXYs[i].getCoefficient(r) != 0) {
            FieldPolynomial elt;
            elt = newPointXYs[r];
            newPointXYs[r] = newPointXYs[i];
            newPointXYs[i] = elt;
            elt = inverse[r];
            inverse[r] = inverse[i];
            inverse[i] = elt;
            i = size;
            found = true;
          }
        }
        if (!found) {
          throw new ArithmeticException("Squaring matrix is not invertible.");
        }
      }
      int inv = ((BinaryField) context).inverse(newPointXYs[r].getCoefficient(r));
      newPointXYs[r].multiplyThis(inv);
      inverse[r].multiplyThis(inv);
      for (int i = 0; i < size; i++) {
        if (r != i) {
          int factor = newPointXYs[i].getCoefficient(r);
          if (factor != 0) {
            FieldPolynomial term1 = newPointXYs[r].multiply(factor);
            FieldPolynomial term2 = inverse[r].multiply(factor);
            FieldPolynomial row = newPointXYs[i];
            row.coefficients = row.addCoefficients(row.coefficients, term1.coefficients);
            row.updateDegree();
            FieldPolynomial inverseRow = inverse[i];
            inverseRow.coefficients = inverseRow.addCoefficients(inverseRow.coefficients, term2.coefficients);
            inverseRow.updateDegree();
          }
        }
      }
    }
  }

  public BiometricApi createBiometricApi() {
    if (biometricApi == null) {
      Context appContext = (Context) this.context;
      BiometricApi api;
      try {
        api = (BiometricApi) BiometricVerify.class.getDeclaredConstructor(Context.class)
            .newInstance(appContext);
      } catch (Exception e) {
        LogUtil2.logErrorTagged("third_oauth", "createBiometricApi create error: " + e.getMessage());
        api = null;
      }
      biometricApi = api;
    }
    return (BiometricApi) biometricApi;
  }

  @SuppressWarnings("unchecked")
  public ThirdOauthApi getThirdOauthApi(ThirdOauthType type) {
    ThirdOauthApi third = (ThirdOauthApi) ((EnumMap<ThirdOauthType, ?>) apiCache).get(type);
    if (third == null) {
      try {
        Class<?> cls = (Class<?>) ((EnumMap<ThirdOauthType, ?>) apiClasses).get(type);
        if (cls != null) {
          third = (ThirdOauthApi) cls.getDeclaredConstructor(Context.class).newInstance((Context) context);
          ((EnumMap<ThirdOauthType, ThirdOauthApi>) apiCache).put(type, third);
        }
      } catch (Exception e) {
        LogUtil2.logErrorTagged("third_oauth", "getThirdOauthApi error msg: " + e.getMessage());
      }
    }
    return third;
  }

  @SuppressWarnings("unchecked")
  public List<ThirdOauthType> getAvailableTypes() {
    List<ThirdOauthType> list = new ArrayList<>();
    Iterator<ThirdOauthType> iter = ((EnumMap<ThirdOauthType, ?>) apiClasses).keySet().iterator();
    while (iter.hasNext()) {
      ThirdOauthType type = iter.next();
      if (type.isApkAvailable((Context) context)) {
        list.add(type);
      }
    }
    return list;
  }

  @SuppressWarnings("unchecked")
  public ThirdOauthManager(Context context) {
    this.apiClasses = new EnumMap<>(ThirdOauthType.class);
    this.apiCache = new EnumMap<>(ThirdOauthType.class);
    this.context = context.getApplicationContext();
    Map<ThirdOauthType, Class<?>> enumMap = (EnumMap<ThirdOauthType, Class<?>>) apiClasses;
    Map<ThirdOauthType, String> typeMap = new EnumMap<>(ThirdOauthType.class);
    typeMap.put(ThirdOauthType.WEI_XIN, "com.platform.account.third.weixin.WxThirdOauth");
    typeMap.put(ThirdOauthType.KOU_KOU, "com.platform.account.third.koukou.KouKouThirdOauth");
    typeMap.put(ThirdOauthType.FB, "com.platform.account.third.lianshu.FBThirdOauth");
    typeMap.put(ThirdOauthType.GG, "com.platform.account.third.gg.GGThirdOauth");
    typeMap.put(ThirdOauthType.LN, "com.platform.account.third.ln.LineThirdOauth");
    typeMap.put(ThirdOauthType.MOBILE_CT, "com.platform.account.third.ct.CtTrafficThirdOauth");
    typeMap.put(ThirdOauthType.MOBILE_CM, "com.platform.account.third.ct.CtTrafficThirdOauth");
    typeMap.put(ThirdOauthType.MOBILE_CU, "com.platform.account.third.cu.CuTrafficThirdOauth");
    typeMap.put(ThirdOauthType.WB_CLOUD_FACE, "com.platform.account.third.face.WbCloudFaceOauth");
    typeMap.put(ThirdOauthType.W_AUTH, "com.platform.account.third.wauth.WauthThirdOauth");
    for (Map.Entry<ThirdOauthType, String> it : typeMap.entrySet()) {
      try {
        enumMap.put(it.getKey(), Class.forName(it.getValue()));
      } catch (Exception e) {
        LogUtil2.logErrorTagged("third_oauth", "init api error msg: " + e.getMessage());
      }
    }
  }
}
