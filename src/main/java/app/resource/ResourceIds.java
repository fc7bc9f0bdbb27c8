/*
 * Every field stays null. Reading a constant through one still works, because Java resolves a
 * static member by the field's declared type and never dereferences the reference.
 */
package app.resource;

import com.jhq.fenai.R;

/**
 * 各类 R 资源类的静态引用，用于访问资源常量。
 */
public class ResourceIds {
    public static R.raw rawRes = null;
    public static R.array arrayRes = null;
    public static R.dimen dimenRes = null;
    public static R.drawable drawableRes = null;
    public static R.anim animRes = null;
    public static R.string stringRes = null;
    public static R.id idRes = null;
    public static R.color colorRes = null;
    public static R.style styleRes = null;
    public static R.attr attrRes = null;
    public static R.integer integerRes = null;
    public static R.layout layoutRes = null;
    public static R.bool boolRes = null;
    public static R.styleable styleableRes = null;
}
