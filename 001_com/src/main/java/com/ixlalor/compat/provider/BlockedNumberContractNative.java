/*
 * Reads the system's block-suppression status and exposes it as a single isSuppressed flag.
 * getBlockSuppressionStatus takes the status from BlockedNumberContractWrapper on Q and above when
 * the a_2.a check passes. Otherwise it calls SystemContract's getBlockSuppressionStatus by
 * reflection. Either result goes to the BlockSuppressionStatusNative constructor, which runs the
 * same test again to choose how to read the flag. The two tests must stay identical so that the
 * constructor receives the object type it casts to.
 */
package com.ixlalor.compat.provider;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.provider.BlockedNumberContractWrapper;

import d.c.d.a.b_2;
import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * The Native class that supports the BlockedNumberContract.SystemContract internal API.
 */
public class BlockedNumberContractNative {
    public static class SystemContractNative {
        /**
         * Native counterpart of BlockedNumberContract.SystemContract.BlockSuppressionStatus.
         */
        public static class BlockSuppressionStatusNative{

            /**
             * Whether the blocking is currently suppressed.
             */
            public final boolean isSuppressed;

            /**
             * @param blockSuppressionStatusInstance either a
             * {@link BlockedNumberContractWrapper.SystemContractWrapper.BlockSuppressionStatusWrapper}
             * or a raw BlockSuppressionStatus object
             */
            public BlockSuppressionStatusNative(Object blockSuppressionStatusInstance){

                // This is the same condition used in getBlockSuppressionStatus. On this branch the
                // argument must be a BlockSuppressionStatusWrapper, and a raw platform object
                // would make the cast below throw ClassCastException.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a("10.14.0")) {

                    isSuppressed = ((BlockedNumberContractWrapper.SystemContractWrapper.BlockSuppressionStatusWrapper) blockSuppressionStatusInstance).isSuppressed;
                }
                else{
                    // On the reflection path the nested class is named with '$' separators. Its
                    // isSuppressed field is read from the given instance and unboxed into the
                    // final field.
                    final Class blockSuppressionStatusClass = d.c.d.a.a_2.a("android.provider.BlockedNumberContract$SystemContract$BlockSuppressionStatus");
                    final Field isSuppressedField = b_2.a(blockSuppressionStatusClass
                            ,"isSuppressed");
                    isSuppressed = (boolean) b_2.a(isSuppressedField
                            ,blockSuppressionStatusInstance);
                }
            }
        }

        /**
         * Returns the current block suppression status.
         *
         * @param context The application context
         * @return The current block suppression status, or null if it could not be read.
         */
        public static BlockSuppressionStatusNative getBlockSuppressionStatus(Context context){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a("10.14.0"))
            {
                final BlockedNumberContractWrapper.SystemContractWrapper.BlockSuppressionStatusWrapper status =
                        BlockedNumberContractWrapper.SystemContractWrapper.getBlockSuppressionStatus(context);
                return new BlockSuppressionStatusNative(status);
            }
            else{
                // Only SDK 26, SDK 28, or Q and above with the check failing reach reflection. SDK
                // 27, for example, matches none of the three tests and throws OPRuntimeException.
                // That throw sits outside the try, so it reaches the caller.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a("10.14.0")
                ||Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                ||Build.VERSION.SDK_INT == Build.VERSION_CODES.O){

                    try {
                        final Class SystemContractClass = d.c.d.a.a_2.a("android.provider.BlockedNumberContract$SystemContract");
                        final Method getBlockedSuppressionStatus = c_2.a(SystemContractClass,
                                                                    "getBlockSuppressionStatus",
                                                                            Context.class);

                        // The receiver is null, so the reflected method is invoked as a static
                        // method. requireNonNull turns a null Method into a NullPointerException,
                        // and the catch below absorbs that like any other failure in the block.
                        final Object blockSuppressStatusInstance = c_2.a(Objects.requireNonNull(getBlockedSuppressionStatus)
                                                                        ,null
                                                                        ,context);
                        return new BlockSuppressionStatusNative(blockSuppressStatusInstance);
                    } catch (Exception ei) {
                        ei.printStackTrace();
                    }

                }
                else {
                    throw new OPRuntimeException("not Supported");
                }
            }
            // This is reached only after the reflection path threw and its exception was printed,
            // so callers must be ready for a null status.
            return null;
        }
    }
}
