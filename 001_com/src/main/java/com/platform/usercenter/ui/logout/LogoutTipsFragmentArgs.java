/*
 * Carries the single navigation argument acName for the logout tips screen, in a private map keyed
 * by "acName". fromBundle and fromSavedStateHandle throw when the key is missing or holds null.
 * Builder requires a non-null acName, and build copies its map into a new instance. toBundle and
 * toSavedStateHandle write the key back only when it is present.
 */
package com.platform.usercenter.ui.logout;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LogoutTipsFragmentArgs implements NavArgs {
   /**
    * Instances made through fromBundle, fromSavedStateHandle or either Builder constructor always
    * hold a non-null String here.
    */
   private final HashMap arguments;

   private LogoutTipsFragmentArgs() {
      this.arguments = new HashMap();
   }

   /**
    * Copies the map so that later setAcName calls on the source Builder do not alter this
    * instance.
    */
   private LogoutTipsFragmentArgs(HashMap argumentsMap) {
      HashMap copy = new HashMap();
      this.arguments = copy;
      copy.putAll(argumentsMap);
   }

   @NonNull
   public static LogoutTipsFragmentArgs fromBundle(@NonNull Bundle bundle) {
      LogoutTipsFragmentArgs args = new LogoutTipsFragmentArgs();
      // Sets the class loader before any read, so values unparcelled from the bundle resolve
      // against this class's loader.
      bundle.setClassLoader(LogoutTipsFragmentArgs.class.getClassLoader());
      // A missing key and a key present with a null value throw with different messages.
      if (bundle.containsKey("acName")) {
         String acName = bundle.getString("acName");
         if (acName != null) {
            args.arguments.put("acName", acName);
            return args;
         } else {
            throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"acName\" is missing and does not have an android:defaultValue");
      }
   }

   @NonNull
   public static LogoutTipsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle handle) {
      LogoutTipsFragmentArgs args = new LogoutTipsFragmentArgs();
      if (handle.contains("acName")) {
         // The cast throws ClassCastException if the handle stores a non-String under this key.
         String acName = (String)handle.get("acName");
         if (acName != null) {
            args.arguments.put("acName", acName);
            return args;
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
         LogoutTipsFragmentArgs that = (LogoutTipsFragmentArgs)other;
         // Key presence is compared first, so an instance without acName never equals one that has
         // it.
         if (this.arguments.containsKey("acName") != that.arguments.containsKey("acName")) {
            return false;
         }

         if (this.getAcName() != null ? !this.getAcName().equals(that.getAcName()) : that.getAcName() != null) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @NonNull
   public String getAcName() {
      return (String)this.arguments.get("acName");
   }

   @Override
   public int hashCode() {
      // Adds 31 to the acName hash. For example, "a" (hash 97) gives 128, and a null acName gives
      // 31.
      int result = 0;
      if (this.getAcName() != null) {
         result = this.getAcName().hashCode();
      }

      return result + 31;
   }

   @NonNull
   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      if (this.arguments.containsKey("acName")) {
         bundle.putString("acName", (String)this.arguments.get("acName"));
      }

      return bundle;
   }

   @NonNull
   public SavedStateHandle toSavedStateHandle() {
      SavedStateHandle handle = new SavedStateHandle();
      if (this.arguments.containsKey("acName")) {
         handle.set("acName", (String)this.arguments.get("acName"));
      }

      return handle;
   }

   @Override
   public String toString() {
      return "LogoutTipsFragmentArgs{acName=" + this.getAcName() + "}";
   }

   /**
    * Mutable copy of the argument map. setAcName rejects null in the same way as the constructor,
    * and build snapshots the map.
    */
   public static final class Builder {
      private final HashMap arguments;

      public Builder(@NonNull LogoutTipsFragmentArgs original) {
         HashMap copy = new HashMap();
         this.arguments = copy;
         copy.putAll(original.arguments);
      }

      public Builder(@NonNull String acName) {
         this.arguments = new HashMap();
         // The null check still runs despite @NonNull, because the annotation is not enforced at
         // run time.
         if (acName != null) {
            this.arguments.put("acName", acName);
         } else {
            throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
         }
      }

      @NonNull
      public LogoutTipsFragmentArgs build() {
         return new LogoutTipsFragmentArgs(this.arguments);
      }

      @NonNull
      public String getAcName() {
         return (String)this.arguments.get("acName");
      }

      @NonNull
      public LogoutTipsFragmentArgs.Builder setAcName(@NonNull String acName) {
         if (acName != null) {
            this.arguments.put("acName", acName);
            return this;
         } else {
            throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
         }
      }
   }
}
