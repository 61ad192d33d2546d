/*
 * Plain container for two untyped values, two string-keyed TypedMaps and a BaseFragment list, with
 * no behavior.
 */
package unnamed;

import java.util.ArrayList;

public final class DataBundle {

    public Object second;
    public Object first;
    public TypedMap<String, Object> stringMap;
    public TypedMap<String, ValueCallback> handlers;
    public ArrayList<BaseFragment> items;
}
