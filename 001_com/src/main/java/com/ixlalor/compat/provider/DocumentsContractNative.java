/*
 * Forwards six document operations to DocumentsContractWrapper or, by reflection, to the
 * same-named DocumentsContract static methods: create, delete, thumbnail, path lookup, rename and
 * manage mode. Every method repeats one three-way dispatch. Q and above with a_2.a() true uses the
 * wrapper. SDK 26, SDK 28, or Q and above with a_2.a() false uses reflection. Any other level,
 * including 27 and everything below 26, throws OPRuntimeException. The class holds no state, and
 * each reflective call casts its untyped result to the method's declared return type.
 */
package com.ixlalor.compat.provider;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.DocumentsContract;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.provider.DocumentsContractWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Method;

/**
 * This class provides a Native API for methods of {@link DocumentsContract}.
 *
 */
public class DocumentsContractNative {

     /**
      * See {@link DocumentsContractWrapper#createDocument(ContentResolver, Uri, String, String)}
      */
     public static Uri createDocument(ContentResolver resolver, Uri documentUri,
                                             String mimeType, String displayName){

          // The wrapper path is taken only on Q and above when a_2.a() is true, and all four
          // arguments are passed through unchanged.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
                return DocumentsContractWrapper.createDocument(resolver,documentUri,mimeType,displayName);
          }
          else
          {
              // Because the branch above failed, SDK 29 or later here means a_2.a() returned
              // false. SDK 28 and 26 also enter, while SDK 27, for instance, falls through to the
              // throw.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()
                      ||Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                      ||Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                   Class DocumentsContractClass = DocumentsContract.class;

                   // The class, name and four parameter types given here identify
                   // createDocument(ContentResolver, Uri, String, String). Changing any type or
                   // its order would name a different signature.
                   Method createDocument = c_2.a(DocumentsContractClass
                                                                , "createDocument"
                                                                ,ContentResolver.class
                                                                ,Uri.class
                                                                ,String.class
                                                                ,String.class);

                   // The receiver slot is null because createDocument is static. The remaining
                   // arguments follow the parameter order above, and the untyped result is cast to
                   // Uri.
                   final Uri uri = (Uri) c_2.a(createDocument
                                                                ,null
                                                                ,resolver
                                                                ,documentUri
                                                                ,mimeType
                                                                ,displayName);

                   return uri;

              }else
                  throw  new OPRuntimeException("not Supported");
          }

     }

     /**
      * See {@link DocumentsContractWrapper#deleteDocument(ContentResolver, Uri)}
      */
     public static boolean deleteDocument(ContentResolver resolver, Uri documentUri)
             {

          // This uses the same dispatch as createDocument: the wrapper on Q with a_2.a() true,
          // reflection on 26, 28 or Q otherwise, and an exception at any other level.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
               return DocumentsContractWrapper.deleteDocument(resolver,documentUri);
          }
          else
          {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    Class DocumentsContractClass = DocumentsContract.class;

                    Method deleteDocument = c_2.a(DocumentsContractClass
                                                                    , "deleteDocument"
                                                                    ,ContentResolver.class
                                                                    ,Uri.class);

                    // The (boolean) cast unboxes the untyped result. A null result would throw
                    // NullPointerException here rather than yield false.
                    final boolean docDeleted = (boolean) c_2.a(deleteDocument
                                                                ,null
                                                                ,resolver
                                                                ,documentUri);

                    return docDeleted;

               }else
                   throw  new OPRuntimeException("not Supported");
          }

     }

     /**
      *See {@link DocumentsContractWrapper#getDocumentThumbnail(ContentResolver, Uri, Point, CancellationSignal)}
      *
      */
     public static Bitmap getDocumentThumbnail(ContentResolver resolver
                                                    , Uri documentUri
                                                    , Point size
                                                    , CancellationSignal signal
                                                    ) {

          // size and signal are handed on exactly as received; the wrapper gets the same four
          // arguments as the reflective call below.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
               return DocumentsContractWrapper.getDocumentThumbnail(resolver,documentUri,size,signal);
          }
          else
          {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    Class DocumentsContractClass = DocumentsContract.class;

                    // The trailing Point and CancellationSignal parameter types select the
                    // thumbnail method that takes a requested size and a cancellation signal.
                    Method getDocumentThumbnail = c_2.a(DocumentsContractClass
                                                                    , "getDocumentThumbnail"
                                                                    ,ContentResolver.class
                                                                    ,Uri.class
                                                                    ,Point.class
                                                                    ,CancellationSignal.class);

                    // The result is cast to Bitmap. A null result passes through the cast and is
                    // returned as null.
                    final Bitmap bmp = (Bitmap) c_2.a(getDocumentThumbnail
                                                                ,null
                                                                ,resolver
                                                                ,documentUri
                                                                ,size
                                                                ,signal);

                    return bmp;

               }else
                   throw  new OPRuntimeException("not Supported");
          }
     }

     /**
      * see {@link DocumentsContractWrapper#getPathDocument(ContentResolver, Uri)}
      */
     public static String getPathDocument(ContentResolver resolver,
                                                   Uri documentUri){

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
               return DocumentsContractWrapper.getPathDocument(resolver,documentUri);
          }
          else
          {
               // This is the same version test as the other methods, so getPathDocument is
               // unavailable on SDK 27 and below 26.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    Class DocumentsContractClass = DocumentsContract.class;
                    // Lookup and invocation each take one line here, with a null receiver for the
                    // static method and the result cast to String on return.
                    Method getPathDocument = c_2.a(DocumentsContractClass,"getPathDocument",ContentResolver.class,Uri.class);
                    return (String)c_2.a(getPathDocument,null,resolver,documentUri);
               }else
                   throw  new OPRuntimeException("not Supported");
          }
     }

     /**
      * See {@link DocumentsContractWrapper#renameDocument(ContentResolver, Uri,String)}
      */
     public static Uri renameDocument(ContentResolver resolver,
                                            Uri documentUri,
                                            String displayName){

          // Renaming follows the same three-way dispatch. Callers should use the returned Uri from
          // then on, since it may differ from documentUri.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
               return DocumentsContractWrapper.renameDocument(resolver,documentUri,displayName);
          }
          else
          {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    Class DocumentsContractClass = DocumentsContract.class;

                    Method renameDocument = c_2.a(DocumentsContractClass
                                                                , "renameDocument"
                                                                ,ContentResolver.class
                                                                ,Uri.class
                                                                ,String.class);

                    // Arguments are passed in parameter order after the null static receiver. The
                    // result is cast to Uri without a null check.
                    final Uri newUri = (Uri) c_2.a(renameDocument
                                                                ,null
                                                                ,resolver
                                                                ,documentUri
                                                                ,displayName);

                    return newUri;

               }else
                   throw  new OPRuntimeException("not Supported");
          }

     }

     /**
      * Takes only the root Uri and returns the Uri that setManageMode produces from it, using the
      * same three-way dispatch as the methods above. It needs no ContentResolver.
      */
     public static Uri setManageMode(Uri filesRootUri){

          Class DocumentsContractClass = DocumentsContract.class;

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
               return DocumentsContractWrapper.setManageMode(filesRootUri);
          }
          else
          {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                       ||Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    // The single Uri parameter type selects setManageMode(Uri), which is invoked
                    // just below with a null receiver as a static method.
                    Method setManageMode = c_2.a(DocumentsContractClass,"setManageMode",Uri.class);

                    final Uri uri = (Uri)
                            c_2.a(setManageMode
                            ,null,filesRootUri);

                    return uri;
               }else
                   throw  new OPRuntimeException("not Supported");
          }

     }
}
