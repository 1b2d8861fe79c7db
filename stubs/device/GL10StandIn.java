/*
 * Device stand-in: an OpenGL ES 1 (GL10) context for runs without a GPU. It draws nothing. It
 * hands out texture names for glGenTextures, returns defaults for everything else, and records
 * each call with its number arguments so that a run can see what the engine drew.
 */
package device;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class GL10StandIn {

	public final List<String> calls = new ArrayList<String>();
	private int nextTextureName = 1;

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				final StringBuilder call = new StringBuilder(method.getName());
				for (int i = 0; args != null && i < args.length; i++) {
					if (args[i] instanceof Number) {
						call.append(' ').append(args[i]);
					}
				}
				this.calls.add(call.toString());
				if (method.getName().equals("glGenTextures")) {
					final int[] names = (int[]) args[1];
					for (int i = 0; i < (Integer) args[0]; i++) {
						names[(Integer) args[2] + i] = this.nextTextureName++;
					}
				}
				final Class<?> type = method.getReturnType();
				if (type == boolean.class) return false;
				if (type == int.class) return 0;
				return null;
			});

	/** The recorded calls whose text starts with prefix, in order. */
	public List<String> callsStartingWith(final String prefix) {
		final List<String> found = new ArrayList<String>();
		for (final String call : this.calls) {
			if (call.startsWith(prefix)) {
				found.add(call);
			}
		}
		return found;
	}
}
