package com.iab.omid.library.smaato.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.smaato.walking.TreeWalker;

import java.util.Iterator;

public class h implements d.a_2, com.iab.omid.library.smaato.devicevolume.c {
   private static h f;
   private float a = 0.0F;
   private c e;
   private final com.iab.omid.library.smaato.devicevolume.b_2 c_3;
   private com.iab.omid.library.smaato.devicevolume.d d;
   private final com.iab.omid.library.smaato.devicevolume.e b;

   public h(com.iab.omid.library.smaato.devicevolume.e observerFactory, com.iab.omid.library.smaato.devicevolume.b_2 settingsProvider) {
      this.b = observerFactory;
      this.c_3 = settingsProvider;
   }

   private c a() {
      if(this.e == null) {
         this.e = c.c();
      }

      return this.e;
   }

   public static h c() {
      if(f == null) {
         com.iab.omid.library.smaato.devicevolume.b_2 settingsProvider = new com.iab.omid.library.smaato.devicevolume.b_2();
         com.iab.omid.library.smaato.devicevolume.e observerFactory = new com.iab.omid.library.smaato.devicevolume.e();
         f = new h(observerFactory, settingsProvider);
      }

      return f;
   }

   @Override
   public void a(float volume) {
      this.a = volume;
      Iterator<com.iab.omid.library.smaato.adsession.a_2> iterator = this.a().a().iterator();

      while(iterator.hasNext()) {
         iterator.next().getAdSessionStatePublisher().a(volume);
      }

   }

   public void a(Context context) {
      com.iab.omid.library.smaato.devicevolume.a_2 audioSettings = this.c_3.a();
      this.d = this.b.a(new Handler(), context, audioSettings, this);
   }

   @Override
   public void a(boolean visible) {
      if(visible) {
         TreeWalker.getInstance().h();
      } else {
         TreeWalker.getInstance().g();
      }

   }

   public float b() {
      return this.a;
   }

   public void d() {
      b_2.g().a(this);
      b_2.g().e();
      TreeWalker.getInstance().h();
      this.d.c();
   }

   public void e() {
      TreeWalker.getInstance().j();
      b_2.g().f();
      this.d.d();
   }
}
