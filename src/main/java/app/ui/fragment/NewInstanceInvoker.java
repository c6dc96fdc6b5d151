package app.ui.fragment;

import f.a.c.b.a_2;

public class NewInstanceInvoker extends a_2 {

    public NewInstanceInvoker(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object g(Object[] objArr) {
        // Reads args in the order newInstance builds them: URL, then join point.
        return BrowserFragment.create((String)this.a[0],(f.a.b.c_2)this.a[1]);
    }
}
