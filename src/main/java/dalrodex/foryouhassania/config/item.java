/*
 * Pairs a name string with a num string in public fields.
 */
package dalrodex.foryouhassania.config;

public class item
{
    public String name, num;

    public item(String name, String num)
    {
        this.name = name;
        this.num = num;
    }
}
