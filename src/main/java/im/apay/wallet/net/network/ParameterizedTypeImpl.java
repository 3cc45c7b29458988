/*
 * Describes a raw class applied to type arguments, built at runtime; equality, hash and text form
 * depend only on the raw class and the arguments, since the owner is always null.
 */
package im.apay.wallet.net.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A ParameterizedType built at runtime (e.g. BaseResponse of List of X), so Gson can read a
 * generic envelope whose type argument is only known as a Class value.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // A null array becomes an empty one; the clone keeps later changes to the caller's array
        // out.
        this.args = args != null ? args.clone() : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        // Accepts any ParameterizedType, so one built by reflection with the same raw class, no
        // owner and equal arguments counts as equal.
        return raw.equals(other.getRawType())
                && other.getOwnerType() == null
                && Arrays.equals(args, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(args) ^ raw.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(raw.getName());
        if (args.length > 0) {
            sb.append('<');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                // Classes print by full name: with raw BaseVo and argument String the result is
                // im.apay.wallet.net.network.BaseVo<java.lang.String>.
                sb.append(args[i] instanceof Class ? ((Class<?>) args[i]).getName() : args[i].toString());
            }
            sb.append('>');
        }
        return sb.toString();
    }
}
