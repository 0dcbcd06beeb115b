/*
 * Keeps a gold coin balance and a set of unlock flags, loaded from the application's
 * SharedPreferences when getInstance first builds the single instance. Purchase methods (cost,
 * costIcon, costApp, costPeople) take one stored coin when the balance is at least one, set the
 * matching flag, commit the flag and the new balance, and show an HTML-coloured CleanToast;
 * otherwise not_enough shows a hint instead. The earn methods add coins and commit only the
 * balance. The is_buy methods read the in-memory flags, which every purchase updates before it
 * writes to preferences. getInstance must first be called with a Context whose application object
 * is an EasyController.
 */
package gold;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanvolin.my3dlauncher.speedup.CleanToast;
import com.lanvolin.s6_edge_people.IconSettingActivity;
import com.lanvolin.s6_edge_people.lib.EasyController;

/**
 * Only getInstance builds an object, so all callers share one set of flags and one balance;
 * suggest and not_enough_time are static and live only as long as the process.
 */
public class GoldControl {
    /**
     * Display names for icons, looked up by icon number in the purchase message: the 20 names
     * of the icon grid, one for each of the 20 flags in icons.
     */
    public static String[] float_str = IconSettingActivity.float_str;
    /**
     * Built lazily on the first getInstance call and reused afterwards, so the Context from that
     * first call is the one kept.
     */
    private static GoldControl instance = null;
    /**
     * Counts calls to suggest_click_edge_activity; it is never persisted, so it starts again at 0
     * when the process restarts.
     */
    public static int suggest = 0;
    /**
     * Counts failed purchases across every cost method; not persisted, and its parity picks the
     * short or long hint in not_enough.
     */
    public static int not_enough_time = 0;
    /**
     * Balance in stored units: each purchase takes exactly 1, and the toasts multiply by 100 for
     * display.
     */
    int gold_coins = 0;
    /**
     * Unlock flag per icon index 0..19, stored under "is_icon_buy_" plus the index; indices 0, 5,
     * 6 and 8 are forced true at load.
     */
    boolean [] icons = new boolean[20];
    /**
     * Indices 0..3 are forced true at load; 4..9 come from "app_" plus the index.
     */
    boolean [] app = new boolean[10];
    boolean iphone_s7_enalbe = false;
    boolean galaxy_s7_enable = false;
    boolean s7_edge = false;
    boolean falshing = false;
    boolean inout = false;
    /**
     * Indices 0 and 1 are forced true at load; 2..5 come from "people_" plus the index.
     */
    boolean [] people = new boolean[6];

    boolean rocket_enable = false;
    boolean song_enable = false;
    boolean iphone_enable = false;
    boolean cartoon_enable = false;
    /**
     * Unlike the other type flags this one starts true, and the constructor passes the field as
     * the default, so it reads as bought unless a stored false exists.
     */
    boolean aroma_enable = true;


    Context context;
    /**
     * Shared with the rest of the application through the application object rather than opened
     * here.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;



    private GoldControl(Context context)
    {
        this.context = context;
        // Both handles come from the application object; if it is not an EasyController, the cast
        // throws ClassCastException.
        preferences = ((EasyController)context.getApplicationContext()).preferences;
        editor = ((EasyController)context.getApplicationContext()).editor;

        // The field's own value is the default, so a first run starts with 0 coins.
        gold_coins = preferences.getInt("gold_coins",gold_coins);

        int i;
        for(i = 0;i < 20;i++)
        {
            icons[i] = preferences.getBoolean("is_icon_buy_"+i,false);
        }
        // Set after the stored values are read, so these four icons count as owned whatever is
        // stored.
        icons[0] = true;
        icons[5] = true;
        icons[6] = true;
        icons[8] = true;


        // The keys must stay spelled exactly as they are, because save(Type) writes the same
        // strings; a changed key would read back as false and lose earlier unlocks.
        iphone_s7_enalbe = preferences.getBoolean("iphone_s7_enalbe",false);
        galaxy_s7_enable = preferences.getBoolean("galaxy_s7_enable",false);
        rocket_enable = preferences.getBoolean("rocket_enable",rocket_enable);
        s7_edge = preferences.getBoolean("s7_edge",false);
        falshing = preferences.getBoolean("falshing",false);
        inout = preferences.getBoolean("inout",false);

        for(i = 0;i < 6;i++)
        {
            people[i] = preferences.getBoolean("people_"+i,false);
        }
        people[0] = true;
        people[1] = true;
        for(i = 0;i < 10;i++)
        {
            app[i] = preferences.getBoolean("app_"+i,false);
            // Applied after the read, so the first four apps are always available.
            if(i < 4)
            {
                app[i] = true;
            }
        }

        song_enable = preferences.getBoolean("song_enable",song_enable);
        iphone_enable = preferences.getBoolean("iphone_enable",iphone_enable);
        aroma_enable = preferences.getBoolean("aroma_enable",aroma_enable);
        cartoon_enable = preferences.getBoolean("cartoon_enable",cartoon_enable);
    }

    public enum Type{
        s7,iphone7,s7_edge_type,falshing_type,inout_type,rocket_type,song,iphone,cartoon,aroma
    }

    /**
     * Maps each Type constant to its one boolean field without touching preferences, so a purchase
     * through cost shows up here at once.
     */
    public boolean is_buy_which(Type num)
    {
        boolean ret = false;
        switch(num)
        {
            case s7:
                ret = galaxy_s7_enable;

                break;

            case iphone7:
                ret = iphone_s7_enalbe;
                break;

            case s7_edge_type:
                ret = s7_edge;

                break;

            case falshing_type:
                ret = falshing;

                break;

            case inout_type:
                ret = inout;
                break;

            case rocket_type:
                ret = rocket_enable;
                break;
            case song:
                ret = song_enable;
                break;

            case iphone:
                ret = iphone_enable;
                break;

            case cartoon:
                ret = cartoon_enable;
                break;

            case aroma:
                ret = aroma_enable;
                break;
        }

        return ret;
    }
    /**
     * Returns true after charging one coin and unlocking num; returns false when the balance is
     * below 1, leaving the balance and flags unchanged.
     */
    public boolean cost(Type num)
    {
        CleanToast cleantoast = new CleanToast(context,true);
        // Concatenated, start opens a green font, cost closes it and wraps the currency name in
        // gold, and now reopens green, which thank closes; CleanToast gets the markup as is.
        String cost = "</font><font color=\"#FFD700\">  Gold Coins  </font>";
        String now = "<font color=\"#00bf12\"> , now you have ";
        String thank = ",thank you!</font>";
        String start = "<font color=\"#00bf12\">";
        String tip = "";
        // Same test as gold_coins >= 1; for example, a balance of 3 becomes 2 and the toast
        // reports 200.
        if(gold_coins - 1 >= 0)
        {
            gold_coins -= 1;
            // each stored coin is shown as 100 coins
            switch(num)
            {
                case s7:
                    galaxy_s7_enable = true;
                    // save(Type) runs after the decrement, so it commits the flag together with
                    // the reduced balance.
                    save(Type.s7);
                    tip = start + "Enable  Galaxy S7 Icon  cost 100 " + cost + now + (gold_coins*100) + cost +thank;
                    break;

                case iphone7:
                    iphone_s7_enalbe = true;
                    save(Type.iphone7);
                    tip = start + "Enable  iPhone S7  icon cost 100 " + cost + now + (gold_coins*100) + cost + thank;
                    break;

                case s7_edge_type:
                    s7_edge = true;
                    save(Type.s7_edge_type);
                    tip = start + "Enable  Samsung S7 People Edge  cost 100 " + cost + now + (gold_coins*100) + cost + thank;
                    break;

                case falshing_type:
                    falshing = true;
                    save(Type.falshing_type);
                    tip = start + "Enable  Flashing Edge  cost 100 " + cost + now + (gold_coins*100) +cost + thank;
                    break;

                case inout_type:
                    inout = true;
                    save(Type.inout_type);
                    tip = start + "Enable  In-Out Edge  cost 100 " + cost + now + (gold_coins*100) +cost + thank;
                    break;

                case rocket_type:
                    rocket_enable = true;
                    save(Type.rocket_type);
                    tip = start + "Enable  Rocket Clean  cost 100 " + cost + now + (gold_coins*100) +cost + thank;
                    break;

                case song:
                    song_enable = true;
                    save(Type.song);
                    tip = start + "Enable  Handsome Song KongKi Theme  cost 100 " + cost + now + (gold_coins*100) +cost + thank;
                    break;

                case iphone:
                    iphone_enable = true;
                    save(Type.iphone);
                    tip = start + "Enable  iPhone 6s Plus Theme  cost 100 " + cost + now + (gold_coins*100) +cost + thank;
                    break;

                case cartoon:
                    cartoon_enable = true;
                    save(Type.cartoon);
                    tip = start + "Enable  Cartoon Love  cost 100 " + cost + now + (gold_coins*100) +cost + thank;
                    break;

                case aroma:
                    aroma_enable = true;
                    save(Type.aroma);
                    tip = start + "Enable  Aroma  cost 100 " + cost + now + (gold_coins*100) +cost + thank;
                    break;


            }
            // Shown only once the switch has built a message; an unmatched constant would leave
            // tip empty.
            cleantoast.setMsg(tip);
            cleantoast.show();
            return true;
        }
        else
        {
            // Only the failure hint is shown here; nothing is written to preferences.
            not_enough();
            return false;
        }


    }

    /**
     * Each case commits its flag at once, and the balance is then committed in a second write; it
     * only ever writes true, so nothing here can lock an item again.
     */
    public void save(Type num)
    {
        switch(num)
        {
            case s7:
                editor.putBoolean("galaxy_s7_enable",true);
                editor.commit();
                break;

            case iphone7:
                editor.putBoolean("iphone_s7_enalbe",true);
                editor.commit();
                break;

            case s7_edge_type:
                editor.putBoolean("s7_edge",true);
                editor.commit();
                break;

            case falshing_type:
                editor.putBoolean("falshing",true);
                editor.commit();
                break;

            case inout_type:
                editor.putBoolean("inout",true);
                editor.commit();
                break;

            case rocket_type:
                editor.putBoolean("rocket_enable",true);
                editor.commit();
                break;

            case song:
                editor.putBoolean("song_enable",true);
                editor.commit();
                break;

            case iphone:
                editor.putBoolean("iphone_enable",true);
                editor.commit();
                break;

            case cartoon:
                editor.putBoolean("cartoon_enable",true);
                editor.commit();
                break;

            case aroma:
                editor.putBoolean("aroma_enable",true);
                editor.commit();
                break;
        }
        editor.putInt("gold_coins",gold_coins);
        editor.commit();
    }

    /**
     * Adds num with no range check and commits only the balance via save(); the toast is given an
     * empty message.
     */
    public void earn(int num)
    {
        gold_coins += num;
        CleanToast cleantoast = new CleanToast(context,true);
        String tip = "";
        cleantoast.setMsg(tip);
        cleantoast.show();
        save();
    }

    /**
     * Shows the hint on the 1st, 3rd, 5th call (suggest is 0, 2, 4 when tested), because the
     * counter rises after the check on every call.
     */
    public void suggest_click_edge_activity()
    {

        Log.i("jyl0106", "suggest_click_edge_activity");
        if( suggest % 2 == 0)
        {
            CleanToast cleantoast = new CleanToast(context,true);
            String start = "<font color=\"#00bf12\"> ";
            String hold = "</font>";
            String tip = start +"Click this advert 2 times ^ _ ^   "+ hold + "<br>" + "<br>" +  start +"It will disappear ^ _ ^ " + hold;
            cleantoast.setMsg(tip);
            cleantoast.show();

        }
        suggest ++;
    }

    /**
     * Same steps as earn: add, show an empty-message toast, commit the balance.
     */
    public void earn_edge_activity(int num)
    {
        gold_coins += num;
        CleanToast cleantoast = new CleanToast(context,true);
        String tip = "";
        cleantoast.setMsg(tip);
        cleantoast.show();
        save();
    }

    /**
     * num must be 0..19, or indexing icons and float_str throws ArrayIndexOutOfBoundsException;
     * the flag is set and saved before the message is built.
     */
    public boolean costIcon(int num)
    {
        CleanToast cleantoast = new CleanToast(context,true);
        String cost = "</font><font color=\"#FFD700\">  Gold Coins  </font>";
        String now = "<font color=\"#00bf12\"> , now you have ";
        String thank = ",thank you!</font>";
        String start = "<font color=\"#00bf12\">";
        if(gold_coins - 1 >= 0)
        {
            gold_coins -= 1;
            String tip;
            icons[num] = true;
            // Picks the int overload, which writes the icon key, not the Type-based save.
            save(num);
            String s = "Enable " +float_str[num] + " icon cost 100 " + cost + now + (gold_coins*100) + cost + thank;
            tip = start + s;
            cleantoast.setMsg(tip);
            cleantoast.show();
            return true;
        }
        else
        {
            not_enough();
            return false;
        }

    }

    /**
     * Reads memory only; forced indices report true even if their stored key is false.
     */
    public boolean is_buy_icon(int num)
    {
        return icons[num];
    }

    /**
     * Writes "is_icon_buy_" plus num, then the current balance, with a separate commit for each.
     */
    public void save(int num)
    {
        editor.putBoolean("is_icon_buy_"+num ,true);
        editor.commit();
        editor.putInt("gold_coins",gold_coins);
        editor.commit();
    }

    /**
     * num must be 0..9; charges one coin and persists through save_app.
     */
    public boolean costApp(int num)
    {
        CleanToast cleantoast = new CleanToast(context,true);
        String cost = "</font><font color=\"#FFD700\">  Gold Coins  </font>";
        String now = "<font color=\"#00bf12\"> , now you have ";
        String thank = ",thank you!</font>";
        String start = "<font color=\"#00bf12\">";
        if(gold_coins - 1 >= 0)
        {
            gold_coins -= 1;
            app[num] = true;
            save_app(num);
            String s = "Add new app cost 100 " + cost + now + (gold_coins*100) + cost + thank;
            String tip = start + s;
            cleantoast.setMsg(tip);
            cleantoast.show();
            return true;
        }
        else
        {
            not_enough();
            return false;
        }

    }

    /**
     * Indices 0..3 always return true because of the forced load values.
     */
    public boolean is_buy_app(int num)
    {
        return app[num];
    }

    /**
     * Commits "app_" plus num, then the balance.
     */
    public void save_app(int num)
    {
        editor.putBoolean("app_"+num,true);
        editor.commit();
        editor.putInt("gold_coins",gold_coins);
        editor.commit();
    }

    /**
     * num must be 0..5; charges one coin and persists through save_people.
     */
    public boolean costPeople(int num)
    {
        CleanToast cleantoast = new CleanToast(context,true);
        String cost = "</font><font color=\"#FFD700\">  Gold Coins  </font>";
        String now = "<font color=\"#00bf12\"> , now you have ";
        String thank = ",thank you!</font>";
        String start = "<font color=\"#00bf12\">";
        if(gold_coins - 1 >= 0)
        {
            gold_coins -= 1;
            people[num] = true;
            save_people(num);
            String s = "Add new people cost 100 " + cost + now + (gold_coins*100) + cost + thank;
            String tip = start + s;
            cleantoast.setMsg(tip);
            cleantoast.show();
            return true;
        }
        else
        {
            not_enough();
            return false;
        }
    }

    /**
     * Indices 0 and 1 always return true because of the forced load values.
     */
    public boolean is_buy_people(int num)
    {
        return people[num];
    }

    /**
     * Commits "people_" plus num, then the balance.
     */
    public void save_people(int num)
    {
        editor.putBoolean("people_"+num,true);
        editor.commit();
        editor.putInt("gold_coins",gold_coins);
        editor.commit();
    }
    /**
     * The counter rises before the test, so the first failure gets the short line and the second
     * gets the full hint.
     */
    public void not_enough()
    {
        not_enough_time ++;
        CleanToast cleantoast = new CleanToast(context,true);
        String start = "<font color=\"#00bf12\"> ";
        String hold = "</font>";
        String need = "Need more Gold Coins ^ _ ^   ";
        String how = "How to get Gold Coins ? _ ? ";
        String click = "Just click in advertisement ^ _ ^ ";
        String or = "Or buy Advace Version ^ _ ^ ";

        String tip;

        // every second time show the full hint, otherwise the short one
        if(not_enough_time % 2 == 0)
            tip = start +need+hold + "<br>" + "<br>" + start+how+hold + "<br>" + "<br>" +  start + click + hold + "<br>" + "<br>" + start + or + hold;
        else
            tip = start +need+hold;

        // The message is HTML markup with br breaks, rendered by CleanToast.
        cleantoast.setMsg(tip);
        cleantoast.show();
    }

    /**
     * Commits only the balance; flags are written by the typed save methods.
     */
    public void save()
    {
        editor.putInt("gold_coins",gold_coins);
        editor.commit();
    }

    /**
     * Not synchronized, and the context is used only when the instance is built; later calls
     * ignore their argument.
     */
    public static GoldControl getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new GoldControl(context);
        }
        return instance;
    }
}
