/*
 * Around-advice closure for BrowserFragment.newInstance: its state holds the URL and then the join
 * point, and run passes both to create.
 */
package app.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewInstanceInvoker extends AroundClosure {

    public NewInstanceInvoker(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        return BrowserFragment.create((String)this.state[0],(JoinPoint)this.state[1]);
    }
}
