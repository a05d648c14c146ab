/*
 * Wraps one SharedPreferences file with typed getters and writers for subclasses, each of which
 * must assign the preferences field in its init before any other call. The getters first read with
 * the expected type; when the stored value has another type and the platform read throws, they
 * fall back to other types or to a string form, often rewriting the key with the proper type so
 * later reads succeed directly. Getters answer failures with a default or the value read so far
 * instead of throwing. Writers open an editor, change one thing and commit, and lists are kept as
 * single Gson JSON strings.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.ActivityBoxHelper;
import unnamed.ErrorLogger;
import unnamed.ErrorReporter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public abstract class PreferencesBaseHelper {

    public abstract void init(Context context);

    /**
     * Assigned only by a subclass's init and null before that.
     */
    protected SharedPreferences preferences;

    public boolean exists(String key) {
        return preferences.contains(key);
    }

    /**
     * Decodes a JSON array of strings stored under key. A missing key or malformed JSON yields an
     * empty list, and malformed JSON also logs the stored text. The inner catch handles syntax
     * errors and the outer one handles any other failure.
     */
    public ArrayList<String> getArrayList(String key) {
        ArrayList<String> msgs = null;
        String json = "";
        try {
            try {
                Gson gson = new Gson();
                Type collectionType = new TypeToken<ArrayList<String>>() {
                }.getType();
                json = preferences.getString(key, null);
                if (json != null) {
                    msgs = (ArrayList<String>) gson.fromJson(json, collectionType);
                }
            } catch (JsonSyntaxException e) {
                ActivityBoxHelper.logError(this.getClass().getSimpleName(), "error getArrayList JsonSyntaxException " + e);
                ActivityBoxHelper.logError(this.getClass().getSimpleName(), "json " + json);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, "error getArrayList ", this.getClass().getSimpleName());
        }
        if (msgs == null) {
            msgs = new ArrayList<>();
        }

        return msgs;
    }

    /**
     * Returns defaultValue when the key is absent and also when the read fails, for example when
     * the key holds a non-string value and getString throws ClassCastException.
     */
    public String getValue(String key, String defaultValue) {
        String ret = "";
        try {
            ret = preferences.getString(key, defaultValue);
        } catch (Exception e) {
            ErrorReporter.reportError(e, "getValue error: ", this.getClass().getSimpleName());
            ret = defaultValue;
        }

        return ret;
    }

    /**
     * Unlike the two-argument form, an absent key gives null, while a failed read gives an empty
     * string.
     */
    public String getValue(String key) {
        String ret = "";
        try {
            ret = preferences.getString(key, null);
        } catch (Exception e) {
            ErrorReporter.reportError(e, "getValue error: ", this.getClass().getSimpleName());
        }

        return ret;
    }

    /**
     * A value stored as a string makes getBoolean throw, so the string is parsed and written back
     * as a real boolean. Boolean.parseBoolean gives true only for a case-insensitive "true", so a
     * stored "yes" reads as false and is then saved as false.
     */
    public Boolean getValueAsBoolean(String key, boolean defaultValue) {
        boolean ret = false;
        try {
            ret = preferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            //try saved as string
            try {
                String vString = preferences.getString(key, String.valueOf(defaultValue));
                if (vString != null) {
                    try {
                        ret = Boolean.parseBoolean(vString);
                        //save it back with the proper type
                        write(key, ret);
                    } catch (Exception ex) {
                        ActivityBoxHelper.logDebug(this.getClass().getSimpleName(), "getValueAsBoolean " + ex);
                    }
                }
            } catch (Exception ex) {
                ErrorReporter.reportError(ex, "getValueAsBoolean error: ", this.getClass().getSimpleName());
            }
        }

        return ret;

    }

    public Boolean getValueAsBoolean(String key) {
        return getValueAsBoolean(key, false);
    }

    /**
     * A successful float read is written back as well. For a key stored as an int, getFloat throws
     * and getInt supplies the value, so 3 reads as 3.0 and is not rewritten. For a string such as
     * "2.5", both typed reads throw, and the parsed 2.5 is stored back as a float. With a null
     * defaultValue, both typed reads throw on unboxing, so only the string path can produce a
     * value.
     */
    public Float getValueAsFloat(String key, Float defaultValue) {
        Float ret = defaultValue;
        try {
            //try saved as float
            ret = preferences.getFloat(key, defaultValue);
            //save back
            write(key, ret);
        } catch (Exception e) {
            try {
                //try saved as int
                ret = (float) preferences.getInt(key, defaultValue.intValue());
            } catch (Exception ex) {
                //If float was saved as string it will fail
                try {
                    String vString = preferences.getString(key, defaultValue != null ? String.valueOf(defaultValue) : null);
                    if (vString != null) {
                        try {
                            ret = Float.valueOf(vString);
                            //save it back with the proper type
                            write(key, ret);
                        } catch (NumberFormatException nn) {
                            ActivityBoxHelper.logDebug(this.getClass().getSimpleName(), "getValueAsFloat " + nn);
                        }
                    }
                } catch (Exception exx) {
                    ErrorLogger.logException(exx, "error getValueAsFloat", this.getClass().getSimpleName());
                }
            }
        }

        return ret;
    }

    /**
     * Falls back first to a long, narrowed with intValue, so 2147483648L reads as -2147483648 and
     * is not rewritten. It then falls back to a string parsed with Integer.valueOf, which is
     * stored back as an int.
     */
    public Integer getValueAsInteger(String key, Integer defaultValue) {
        Integer ret = defaultValue;
        try {
            ret = preferences.getInt(key, defaultValue);
        } catch (Exception e) {
            //try saved as long
            try {
                Long val = preferences.getLong(key, defaultValue);
                ret = val.intValue();
            } catch (Exception ex) {
                //If int was saved as string it will fail
                try {
                    String vString = preferences.getString(key, defaultValue != null ? String.valueOf(defaultValue) : null);
                    if (vString != null) {
                        try {
                            ret = Integer.valueOf(vString);
                            //save it back with the proper type
                            write(key, ret);
                        } catch (NumberFormatException nn) {
                            ActivityBoxHelper.logDebug(this.getClass().getSimpleName(), "getValueAsInteger " + nn);
                        }
                    }
                } catch (Exception exx) {
                    ErrorLogger.logException(exx, "error getValueAsInteger", this.getClass().getSimpleName());
                }
            }
        }

        return ret;
    }

    /**
     * A string such as "42" is parsed and rewritten as a long. A value stored as an int fails both
     * getLong and getString, so the error is reported and defaultValue is returned.
     */
    public Long getValueAsLong(String key, Long defaultValue) {
        Long ret = defaultValue;
        try {
            ret = preferences.getLong(key, defaultValue);
        } catch (Exception e) {
            //try saved as string
            try {
                String vString = preferences.getString(key, defaultValue != null ? String.valueOf(defaultValue) : null);
                if (vString != null) {
                    try {
                        ret = Long.valueOf(vString);
                        //save it back with the proper type
                        write(key, ret);
                    } catch (NumberFormatException nn) {
                        ActivityBoxHelper.logDebug(this.getClass().getSimpleName(), "getValueAsLong " + nn);
                    }
                }
            } catch (Exception exx) {
                ErrorReporter.reportError(exx, "getValueAsLong error: ", this.getClass().getSimpleName());
            }
        }

        return ret;
    }

    /**
     * commit returns only after the change is written to storage, so each writer here persists
     * before returning.
     */
    public void write(String key, boolean obj) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, obj);
        editor.commit();
    }

    public void write(String key, float obj) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, obj);
        editor.commit();
    }

    public void write(String key, long obj) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, obj);
        editor.commit();
    }

    public void write(String key, int obj) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, obj);
        editor.commit();
    }

    public void write(String key, String obj) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, obj);
        editor.commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Clears every key in this helper's own preferences file.
     */
    public void removeAll() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Replaces the previous value with the whole list as one JSON string; readers decode it with a
     * matching element type.
     */
    public void saveArrayList(ArrayList<?> list, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.commit();
    }
}
