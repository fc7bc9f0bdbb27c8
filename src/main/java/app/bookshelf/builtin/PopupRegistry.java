/*
 * Process-wide singleton holding popup states in a map. Its state methods synchronize on the
 * instance, while getKeys does not. The class-list helpers convert BookGroup lists to and from a
 * JSON string kept in ConfigMgr's general config and touch no map state. Only putState notifies
 * observers; removeState and clear change the map silently.
 */
package app.bookshelf.builtin;

import android.text.TextUtils;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.local.fileindex.ObserverRegistry;

import app.bookmodel.BookGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the keys whose popup state is shown, in insertion order, and reports their count to
 * the ObserverRegistry.
 */
public final class PopupRegistry
{
    public static final byte TYPE_SHOW = 1;
    public static final byte TYPE_HIDE = 2;
    public static final byte TYPE_CLOSE = 3;
    public static final byte TYPE_NONE    = 0;

    /** 是否默认弹窗 */
    public static final byte TYPE_DEFAULT = TYPE_SHOW;

    private static PopupRegistry instance;
    /**
     * Only TYPE_SHOW values are inserted, so a key's presence is what carries meaning.
     */
    private LinkedHashMap<String, Integer> states;

    private PopupRegistry()
    {
        states = new LinkedHashMap<String, Integer>();
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static PopupRegistry getInstance()
    {
        synchronized (PopupRegistry.class)
        {
            if (instance == null)
            {
                instance = new PopupRegistry();
            }
            return instance;
        }
    }

    public synchronized void clear()
    {
        if (states != null)
        {
            states.clear();
        }
    }

    /**
     * Deletes any old entry first, so re-showing a key moves it to the end of the order. Any other
     * flag just removes the key: putState(k, TYPE_HIDE) removes k and notifies with the smaller
     * size.
     */
    public synchronized void putState(String key, Integer flags)
    {
        if (states.containsKey(key))
        {
            states.remove(key);
        }
        if (flags == TYPE_DEFAULT || flags == TYPE_SHOW)
        {
            states.put(key, flags);
        }

        int s = states.size();
        ObserverRegistry.getInstance().notifyObservers(s);
    }

    public synchronized void removeState(String key)
    {
        if (states.containsKey(key))
        {
            states.remove(key);
        }
    }

    /**
     * An unknown key reads as TYPE_HIDE; a stored key always reads as TYPE_SHOW.
     */
    public synchronized int getState(String key)
    {
        if (!states.containsKey(key))
        {
            return TYPE_HIDE;
        }
        int s = states.get(key);
        return s;
    }

    public Set<String> getKeys()
    {
        // Returns null instead of an empty set, and otherwise the map's live key view, so callers
        // must check for null.
        return states.isEmpty() ? null : states.keySet();
    }

    public synchronized boolean hasStates()
    {
        return states.size() > 0;
    }

    public synchronized int size()
    {
        return states.size();
    }

    /**
     * A null or malformed config string yields an empty list. A bad entry stops parsing and
     * returns only the groups read before it. bookCount is filled with the name's hash code.
     */
    public List<BookGroup> loadClassList()
    {
        String val = ConfigMgr.getInstance().getGeneralConfig().popupClassList;

        List<BookGroup> list = new ArrayList<BookGroup>();
        BookGroup bg;
        try
        {
            JSONArray array = new JSONArray(val);
            for (int i = 0, len = array.length(); i < len; i++)
            {
                bg = new BookGroup();
                JSONObject jsonObject = (JSONObject) array.get(i);
                bg.groupName = jsonObject.getString(ConfigKeys.CLASS_NAME);

                bg.groupType = Byte.parseByte(jsonObject.getString(ConfigKeys.CLASS_TYPE));
                bg.bookCount = bg.groupName.hashCode();
                list.add(bg);

            }
        } catch (Exception e)
        {
        }
        return list;
    }

    /**
     * Groups with an empty name are dropped, and a null list saves an empty array.
     */
    public void saveClassList(List<BookGroup> list)
    {
        int size = list == null ? 0 : list.size();
        JSONArray array = new JSONArray();

        try
        {
            for (int i = 0; i < size; i++)
            {
                BookGroup bg = list.get(i);
                if (!TextUtils.isEmpty(bg.groupName))
                {
                    JSONObject obj = new JSONObject();
                    obj.put(ConfigKeys.CLASS_NAME, bg.groupName);
                    obj.put(ConfigKeys.CLASS_TYPE, bg.groupType);
                    array.put(obj);
                }
            }
        } catch (Exception e)
        {

        }
        ConfigMgr.getInstance().getGeneralConfig().setPopupClassList(array.toString());
    }

    /**
     * Field names shared by load and save so the two round-trip; classType is written as a number
     * and read back through getString and Byte.parseByte.
     */
    class ConfigKeys
    {
        static final String CLASS_NAME = "className";
        static final String CLASS_TYPE = "classType";
    }

}
