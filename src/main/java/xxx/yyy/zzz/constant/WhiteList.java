/*
 * Holds two fixed lists of Android package names that suit contains checks: one naming apps to be
 * protected and one naming preferred apps.
 */
package xxx.yyy.zzz.constant;

import java.util.Arrays;
import java.util.List;

/**
 * Arrays.asList returns a fixed-size list backed by an array, so set works but add or remove
 * throws UnsupportedOperationException, and extending either list means editing this source.
 * contains compares with String.equals, so a package name must match exactly in case and spelling,
 * and each lookup scans the list linearly. PROTECTED_APP_LIST spans messaging, social, mail, note,
 * banking, payment and shopping apps. GOOD_APP_LIST overlaps it mostly with messaging and social
 * apps, but not all of its entries appear in the protected list.
 */
public class WhiteList {
    /**
     * 应该被保护的应用列表
     */

    public static final List<String> PROTECTED_APP_LIST = Arrays.asList(
            "com.viber.voip",
            "com.vkontakte.android",
            "com.alarmclock.xtreme",
            "com.google.android.apps.plus",
            "com.facebook.katana",
            "com.facebook.orca",
            "com.whatsapp",
            "jp.naver.line.android",
            "com.twitter.android",
            "com.linkedin.android",
            "com.pof.android",
            "com.myyearbook.m",
            "com.zoosk.zoosk",
            "com.skout.android",
            "com.jnj.mocospace.android",
            "com.groupme.android",
            "com.tumblr",
            "co.vine.android",
            "com.klinker.android.twitter",
            "com.kony.android",
            "com.citibanamex.banamexmobile",
            "com.bancomer.mbanking",
            "com.airtel.money",
            "com.wf.wellsfargomobile",
            "com.google.android.apps.walletnfcrel",
            "gov.irs",
            "com.chase.sig.android",
            "com.eg.android.AlipayGphone",
            "com.path",
            "com.beetalk",
            "com.tinder",
            "com.google.android.gm",
            "com.yahoo.mobile.client.android.mail",
            "com.google.android.keep",
            "com.evernote",
            "com.instagram.android",
            "com.sina.weibo",
            "sh.whisper",
            "com.snapwork.hdfc",
            "com.axis.mobile",
            "com.whizdm.moneyview",
            "com.sgs.sbi.mbanking",
            "com.sbi.SBIFreedomPlus",
            "de.schildbach.wallet",
            "com.netgate",
            "com.usaa.mobile.android.usaa",
            "com.geico.mobile",
            "com.intuit.turbotax.mobile",
            "com.konylabs.capitalone",
            "com.creditkarma.mobile",
            "com.tencent.mm",
            "com.skype.raider",
            "com.bbm",
            "com.sgiggle.production",
            "com.pinterest",
            "com.paypal.android.p2pmobile",
            "com.taobao.taobao",
            "com.groupon",
            "com.walmart.android",
            "com.ebay.mobile",
            "com.amazon.mShop.android.shopping",
            "com.snapchat.android",
            "kik.android",
            "com.bsb.hike",
            "org.telegram.messenger",
            "com.kakao.talk",
            "com.immomo.momo",
            "com.google.android.talk",
            "com.badoo.mobile"
    );

    /**
     * 好应用列表
     */
    public static final List<String> GOOD_APP_LIST = Arrays.asList(
            "com.whatsapp",
            "com.kakao.talk",
            "com.tencent.mobileqq",
            "com.tencent.mobileqqi",
            "com.facebook.katana",
            "com.sina.weibo",
            "com.tencent.mm",
            "com.skype.raider",
            "com.instagram.android",
            "com.sina.weibo",
            "com.facebook.orca"

    );
}
