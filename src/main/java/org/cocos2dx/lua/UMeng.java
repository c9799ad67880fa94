/*
 * Static wrappers that send game analytics calls (events, levels, profile sign-in, player level,
 * item use, bonuses, purchases and page timing) to the MobclickAgent and UMGameAgent SDKs, and
 * read online parameters through SDKAgent. The calls that take a context use sContext, which init
 * stores, so init must run before them; AppActivity calls it at the end of onCreate.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.magic.lib.SDKAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UMeng {


    /**
     * Set only by init and null until then; the event methods pass it straight to the SDK.
     */
    public static Context sContext = null;
    public static void init(Activity context){
        sContext = context;
    }

    public static void onEvent(String eventId, String desc){
        MobclickAgent.onEvent(sContext, eventId, desc);
    }

    /**
     * This overload only writes the id to the log and sends nothing to the SDK.
     */
    public static void onEvent(String eventId){
        Log.i("Umeng onEvent eventId->", eventId);
    }

    public static void startLevel(String s){
        UMGameAgent.startLevel(s);
    }

    /**
     * Sends two events under the same id: first one with the map's key/value attributes, then a
     * value event carrying du with no attributes, so du 5 records the number 5.
     */
    public static void onEvent(String eventId, HashMap<String, String> map, int du){
        UMGameAgent.onEvent(sContext, eventId,map);
        UMGameAgent.onEventValue(sContext, eventId, null, du);
    }

    public static void finishLevel(String s){
        UMGameAgent.finishLevel(s);
    }

    public static void failLevel(String s){
        UMGameAgent.failLevel(s);
    }

    /**
     * Returns whatever SDKAgent reports for the key after logging it, with no default applied
     * here.
     */
    public static String getUMengOnlineConfig(String keyStr){
        String re = SDKAgent.getOnlineParam(keyStr);
        Log.d("getUMengOnlineConfig", "re:" + re);
        return re;
    }

    public static void onProfileSignIn(String ID){
        UMGameAgent.onProfileSignIn(ID);
    }

    public static void onProfileSignIn(String Provider, String ID){
        Log.d(" UMGameAgent","onProfileSignIn Provider:"+ID);
        UMGameAgent.onProfileSignIn(Provider,ID);
    }

    //非游戏，设置玩家等级，在游戏过程中更新
    public static void setPlayerLevel(int level){
        Log.d("UMGameAgent", "setPlayerLevel level:"+level);
        UMGameAgent.setPlayerLevel(level);
        Log.d("UMGameAgent", "setPlayerLevel1 level:"+level);
    }

    //游戏，记录玩家使用道具信息
    public static void useStar(int starNum,int price){
        Log.d("UMGameAgent useStar", "starNum"+starNum+"   "+price);
        // The item name is fixed to "star", so every call is recorded under that one item, with
        // starNum as the amount and price as the price.
        UMGameAgent.use("star",starNum,price);
    }

    //游戏，记录玩家获得虚拟币信息
    public static void bonus(int num,int ID){
        Log.d("UMGameAgent bonus", "num"+num+"   "+ID);
        UMGameAgent.bonus(num,ID);
    }

    public static void buy(String eventID, int count, double price){
        UMGameAgent.buy(eventID,count,price);
    }

    public static void onPageStart(String layerName){
        MobclickAgent.onPageStart(layerName);

    }

    public static void onPageEnd(String layerName){
        MobclickAgent.onPageEnd(layerName);

    }
}
