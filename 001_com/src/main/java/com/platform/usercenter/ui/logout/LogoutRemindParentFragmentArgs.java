/*
 * Carries the three navigation arguments acName, needPd and oldCloud for the remind-parent logout
 * screen, in a private map keyed by those exact strings. Instances come from fromBundle or
 * fromSavedStateHandle, which reject a missing key or a null acName. They can also come from
 * Builder, whose map is copied into the new instance on build. toBundle and toSavedStateHandle
 * write back only the keys present in the map. equals and hashCode compare key presence and values
 * field by field, in a fixed order.
 */
package com.platform.usercenter.ui.logout;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LogoutRemindParentFragmentArgs implements NavArgs {
   /**
    * Keys are the literal strings used by every reader and writer below. Values are a String for
    * acName and a Boolean for each flag, so the getters cast and unbox them.
    */
   private final HashMap arguments;

   private LogoutRemindParentFragmentArgs() {
      this.arguments = new HashMap();
   }

   /**
    * Copies the map instead of keeping a reference, so later setter calls on the Builder that
    * produced it do not change this instance.
    */
   private LogoutRemindParentFragmentArgs(HashMap argumentsMap) {
      HashMap copy = new HashMap();
      this.arguments = copy;
      copy.putAll(argumentsMap);
   }

   @NonNull
   public static LogoutRemindParentFragmentArgs fromBundle(@NonNull Bundle bundle) {
      LogoutRemindParentFragmentArgs args = new LogoutRemindParentFragmentArgs();
      // Sets the class loader before any read, so values unparcelled from the bundle resolve
      // against this class's loader.
      bundle.setClassLoader(LogoutRemindParentFragmentArgs.class.getClassLoader());
      // Checks run in the order acName, needPd, oldCloud, and the first failure throws. A bundle
      // missing both flags therefore reports needPd. An acName key that is present but holds null
      // is rejected with a different message than a missing key.
      if (bundle.containsKey("acName")) {
         String acName = bundle.getString("acName");
         if (acName != null) {
            args.arguments.put("acName", acName);
            if (bundle.containsKey("needPd")) {
               // containsKey was checked just above, so the default of getBoolean only applies
               // when the key holds a value that is not a boolean, which reads as false.
               boolean needPd = bundle.getBoolean("needPd");
               args.arguments.put("needPd", needPd);
               if (bundle.containsKey("oldCloud")) {
                  boolean oldCloud = bundle.getBoolean("oldCloud");
                  args.arguments.put("oldCloud", oldCloud);
                  return args;
               } else {
                  throw new IllegalArgumentException("Required argument \"oldCloud\" is missing and does not have an android:defaultValue");
               }
            } else {
               throw new IllegalArgumentException("Required argument \"needPd\" is missing and does not have an android:defaultValue");
            }
         } else {
            throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"acName\" is missing and does not have an android:defaultValue");
      }
   }

   @NonNull
   public static LogoutRemindParentFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle handle) {
      LogoutRemindParentFragmentArgs args = new LogoutRemindParentFragmentArgs();
      if (handle.contains("acName")) {
         String acName = (String)handle.get("acName");
         if (acName != null) {
            args.arguments.put("acName", acName);
            if (handle.contains("needPd")) {
               // Unlike the Bundle path, the cast and unboxing throw if the handle stores a
               // non-Boolean or null under this key.
               boolean needPd = (Boolean)handle.get("needPd");
               args.arguments.put("needPd", needPd);
               if (handle.contains("oldCloud")) {
                  boolean oldCloud = (Boolean)handle.get("oldCloud");
                  args.arguments.put("oldCloud", oldCloud);
                  return args;
               } else {
                  throw new IllegalArgumentException("Required argument \"oldCloud\" is missing and does not have an android:defaultValue");
               }
            } else {
               throw new IllegalArgumentException("Required argument \"needPd\" is missing and does not have an android:defaultValue");
            }
         } else {
            throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"acName\" is missing and does not have an android:defaultValue");
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         LogoutRemindParentFragmentArgs that = (LogoutRemindParentFragmentArgs)other;
         // Key presence is compared before the value, so an instance lacking acName never equals
         // one that holds it, even though both getters would return null without failing.
         if (this.arguments.containsKey("acName") != that.arguments.containsKey("acName")) {
            return false;
         }

         if (this.getAcName() != null ? !this.getAcName().equals(that.getAcName()) : that.getAcName() != null) {
            return false;
         }

         if (this.arguments.containsKey("needPd") != that.arguments.containsKey("needPd")) {
            return false;
         }

         // Compares the unboxed values after key presence has matched, so both flags must agree
         // exactly.
         if (this.getNeedPd() != that.getNeedPd()) {
            return false;
         }

         if (this.arguments.containsKey("oldCloud") != that.arguments.containsKey("oldCloud")) {
            return false;
         }

         return this.getOldCloud() == that.getOldCloud();
      } else {
         return false;
      }
   }

   @NonNull
   public String getAcName() {
      return (String)this.arguments.get("acName");
   }

   public boolean getNeedPd() {
      return (Boolean)this.arguments.get("needPd");
   }

   public boolean getOldCloud() {
      return (Boolean)this.arguments.get("oldCloud");
   }

   @Override
   public int hashCode() {
      // Holds the 0 that oldCloud contributes when false; it is copied into flag below before the
      // oldCloud test.
      byte zero = 0;
      int result;
      if (this.getAcName() != null) {
         result = this.getAcName().hashCode();
      } else {
         result = 0;
      }

      // Adds 31 and then multiplies by 31 before each later field. Example: acName "a" (hash 97),
      // needPd true, oldCloud false gives (97+31)*31 = 3968, then (3968+1)*31 = 123039, then plus
      // 0 = 123039.
      result = (result + 31) * 31;
      byte flag;
      if (this.getNeedPd()) {
         flag = 1;
      } else {
         flag = 0;
      }

      result = (result + flag) * 31;
      // Resets flag to 0 so that oldCloud false contributes nothing, matching the 0 used for
      // needPd false.
      flag = zero;
      if (this.getOldCloud()) {
         flag = 1;
      }

      return result + flag;
   }

   @NonNull
   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      // Each key is written only if present. Instances made through fromBundle,
      // fromSavedStateHandle or either Builder constructor hold all three.
      if (this.arguments.containsKey("acName")) {
         bundle.putString("acName", (String)this.arguments.get("acName"));
      }

      if (this.arguments.containsKey("needPd")) {
         bundle.putBoolean("needPd", (Boolean)this.arguments.get("needPd"));
      }

      if (this.arguments.containsKey("oldCloud")) {
         bundle.putBoolean("oldCloud", (Boolean)this.arguments.get("oldCloud"));
      }

      return bundle;
   }

   @NonNull
   public SavedStateHandle toSavedStateHandle() {
      SavedStateHandle handle = new SavedStateHandle();
      if (this.arguments.containsKey("acName")) {
         handle.set("acName", (String)this.arguments.get("acName"));
      }

      if (this.arguments.containsKey("needPd")) {
         handle.set("needPd", (Boolean)this.arguments.get("needPd"));
      }

      if (this.arguments.containsKey("oldCloud")) {
         handle.set("oldCloud", (Boolean)this.arguments.get("oldCloud"));
      }

      return handle;
   }

   @Override
   public String toString() {
      return "LogoutRemindParentFragmentArgs{acName=" + this.getAcName() + ", needPd=" + this.getNeedPd() + ", oldCloud=" + this.getOldCloud() + "}";
   }

   /**
    * Mutable copy of the argument map. Start from an existing args object to change one field, or
    * from the three values. Calling build then snapshots the map into a new instance.
    */
   public static final class Builder {
      private final HashMap arguments;

      public Builder(@NonNull LogoutRemindParentFragmentArgs original) {
         HashMap copy = new HashMap();
         this.arguments = copy;
         copy.putAll(original.arguments);
      }

      public Builder(@NonNull String acName, boolean needPd, boolean oldCloud) {
         this.arguments = new HashMap();
         // The null check still runs despite @NonNull, because the annotation is not enforced at
         // run time. The two flags are stored only after acName passes.
         if (acName != null) {
            this.arguments.put("acName", acName);
            this.arguments.put("needPd", needPd);
            this.arguments.put("oldCloud", oldCloud);
         } else {
            throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
         }
      }

      @NonNull
      public LogoutRemindParentFragmentArgs build() {
         return new LogoutRemindParentFragmentArgs(this.arguments);
      }

      @NonNull
      public String getAcName() {
         return (String)this.arguments.get("acName");
      }

      public boolean getNeedPd() {
         return (Boolean)this.arguments.get("needPd");
      }

      public boolean getOldCloud() {
         return (Boolean)this.arguments.get("oldCloud");
      }

      @NonNull
      public LogoutRemindParentFragmentArgs.Builder setAcName(@NonNull String acName) {
         if (acName != null) {
            this.arguments.put("acName", acName);
            return this;
         } else {
            throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
         }
      }

      @NonNull
      public LogoutRemindParentFragmentArgs.Builder setNeedPd(boolean needPd) {
         // Overwrites without checks; a primitive boolean cannot be null, so unlike setAcName
         // there is nothing to reject.
         this.arguments.put("needPd", needPd);
         return this;
      }

      @NonNull
      public LogoutRemindParentFragmentArgs.Builder setOldCloud(boolean oldCloud) {
         this.arguments.put("oldCloud", oldCloud);
         return this;
      }
   }
}
