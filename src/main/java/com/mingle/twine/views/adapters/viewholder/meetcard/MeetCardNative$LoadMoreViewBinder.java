/*
 * Reuses the plain binder's view lookup and cleanup for MeetCardNative and adds a load-more hook
 * that does nothing.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class MeetCardNative$LoadMoreViewBinder extends MeetCardNative$ViewBinder implements LoadMoreCallbackBinder<MeetCardNative> {
   public void bindLoadMore(MeetCardNative card) {
   }

   public MeetCardNative$LoadMoreViewBinder(MeetCardNative card) {
      super(card);
   }
}
