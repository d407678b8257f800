// Looks resources up by "type/name", as Resources.getIdentifier does, through R's fields.
// Run after `mvn -B test`: java -cp target/classes examples/Lookup.java string/app_name layout/main
import java.lang.reflect.Field;

public class Lookup {
    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            System.out.println(arg + " = " + lookup(arg));
        }
    }

    /**
     * Splits at the first slash: the text before it names a nested class of com.solbedor.R and the
     * text after it names a public field, so "string/app_name" reads R$string.app_name. Input with
     * no slash, an unknown class or an unknown field all give "not found".
     */
    static String lookup(String arg) throws IllegalAccessException {
        int slash = arg.indexOf('/');
        if (slash < 0) {
            return "not found";
        }
        Field field;
        try {
            field = Class.forName("com.solbedor.R$" + arg.substring(0, slash)).getField(arg.substring(slash + 1));
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            return "not found";
        }
        // An int field prints as a single hex ID, and any other field is cast to int[] and printed
        // as a list.
        if (field.getType() == int.class) {
            return "0x" + Integer.toHexString(field.getInt(null));
        }
        StringBuilder list = new StringBuilder("[");
        for (int id : (int[]) field.get(null)) {
            // Once the builder holds more than "[", an entry is already present, so the separator
            // goes only between entries, as in "[0x…, 0x…]".
            list.append(list.length() > 1 ? ", 0x" : "0x").append(Integer.toHexString(id));
        }
        return list.append("]").toString();
    }
}
