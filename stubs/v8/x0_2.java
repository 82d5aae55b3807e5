// Stand-in for a library-internal type: a named entry with an int value, kept by a1_2, for MultiTypeHelper's default kind.
package v8;

public final class x0_2 {
    public final int a;
    public final Name c;

    public x0_2(String name, int a) {
        this.a = a;
        this.c = new Name(name);
    }

    public static final class Name {
        public final String a;

        Name(String a) {
            this.a = a;
        }
    }
}
