// Stand-in for a library-internal type: a named entry with its start time, kept by SchemaManager, for MultiTypeHelper's default kind.
package app.misc.support;

public final class SchemaEntry {
    public final int startTimeMillis;
    public final Schema schema;

    public SchemaEntry(String name, int startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
        this.schema = new Schema(name);
    }

    public static final class Schema {
        public final String name;

        Schema(String name) {
            this.name = name;
        }
    }
}
