/*
 * Array layer configuration that passes the context and items to the base config together with the
 * constant 12, and adds an immutable circular flag plus row and column counts.
 */
package app.grid;

import app.grid.config.BaseArrayConfig;
import app.grid.context.ArrayContext;
import app.grid.item.ArrayItem;

public final class ArrayLayerConfig extends BaseArrayConfig {
    public final boolean circular;
    public final int rows;
    public final int columns;

    public ArrayLayerConfig(ArrayContext context,
            ArrayItem[] allContent,
            boolean circular,
            int rows,
            int columns) {
        // Вызываем конструктор базового класса
        super(context, 12, allContent);

        this.circular = circular;
        this.rows = rows;
        this.columns = columns;
    }
}
