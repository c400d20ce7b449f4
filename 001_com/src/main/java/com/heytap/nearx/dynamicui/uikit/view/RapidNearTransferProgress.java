/*
 * Pairs the NearTransferProgress widget with RapidNearTransferProgressParser for the dynamic UI:
 * createParser returns a new parser for its attributes and createView builds a new transfer
 * progress view from the given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearTransferProgressParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.progress.NearTransferProgress;

public class RapidNearTransferProgress extends RapidViewObject {

  @Override protected RapidParserObject createParser() {
    return new RapidNearTransferProgressParser();
  }

  @Override protected View createView(Context context) {
    return new NearTransferProgress(context);
  }
}
