/*
 * Gives each table of the app's Android SQLite database a common set of query, count and write
 * methods. A subclass supplies the table name, a title and a Registro, whose field names form the
 * default column list. Most calls reach the shared BaseDeDatos through bd(), which looks it up in
 * RefBD on every call, so a Tabla holds no connection of its own. Read methods build cursors with
 * SQLiteDatabase.query or SQL text. Scalar helpers read column 0 of the first row and close the
 * cursor in finally. Write methods turn a Registro into ContentValues or SQL text, and a sync
 * column, read and set by the counting and marking methods, records upload state.
 */
package ar.com.velnobex.db.tbl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.BaseDeDatos;
import ar.com.velnobex.db.reg.Registro;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.www.Sync;

/**
 * < Clase generica Abstracta para las tablas de la BD >
 */
public abstract class Tabla {

    /**
     * Defaults to true, so log() forwards every message to Depurar unless a subclass sets it to
     * false.
     */
    protected boolean DEPURAR = true;  // True para depurar, False para un funcionamiento normal
    /**
     * Keeps "TABLA" only with the one-argument constructor; the four-argument constructor replaces
     * it with titulo.
     */
    protected String TAG = "TABLA";
    protected String tabla;
    protected String titulo;
    /**
     * A single instance is shared by all calls: its nomCampos() gives the default columns, and
     * getRegistroId refills and returns this same object, so a later call changes what an earlier
     * caller holds. The one-argument constructor leaves it null, so a subclass must set it before
     * campos(), getCursor() or any other method that reads it.
     */
    Registro registro;
    Context contexto;

    /**
     * Constructor de la clase
     */
    public Tabla(Context contexto) {
        this.contexto = contexto;
        // Empty until a subclass assigns them; queries built from an empty table name fail in
        // SQLite.
        this.tabla = "";
        this.titulo = "";
    }

    /**
     * Constructor de la clase con parametro
     */
    public Tabla(Context contexto, String tabla, String titulo, Registro registro) {
        this.contexto = contexto;
        this.tabla = tabla;
        this.titulo = titulo;
        this.TAG = titulo;
        this.registro = registro;
    }

    protected void log(String msg) {
        if (DEPURAR) {
            Depurar.log(TAG, Thread.currentThread().getStackTrace(), msg);
        }
    }

    protected BaseDeDatos bd() {
        // Not cached: every call asks RefBD again, so a replaced database reference is picked up
        // on the next call.
        return RefBD.getRefBD();
    }

    public String nomTabla() {
        return tabla;
    }

    public String[] campos() { return registro.nomCampos(); }

    /**
     * Does nothing here; a subclass may override it.
     */
    public void controlarDatos() {}

    public Cursor getCursor() {
        // Goes through BaseDeDatos.getCursorForAll with every column of registro, with no filter
        // and no order.
        return bd().getCursorForAll(tabla, registro.nomCampos());
    }

    public Cursor getCursor(String condicion) {
        return getCursor(registro.nomCampos(), condicion);
    }

    public Cursor getCursor(String[] campos, String condicion) {
        try {
            // An empty condition is turned into a null selection, which returns every row.
            // condicion must not be null, because equals on null throws, and the catch then hands
            // back Err.errorNull's value.
            if (condicion.equals("")) {
                return bd().GetDataBase().query(tabla,
                        campos,
                        null,
                        null,
                        null,
                        null,
                        null);
            } else {
                return bd().GetDataBase().query(tabla,
                        campos,
                        condicion,
                        null,
                        null,
                        null,
                        null);
            }
        } catch (Exception e) {
            // On any exception the value of Err.errorNull is returned in place of a cursor, so
            // callers should pass the result through BDutil.cursorOk before reading it.
            return Err.errorNull(tabla, "Obteniendo cursor de columnas y condicion\n" + campos.toString() + "\n" + condicion, e);
        }
    }

    /**
     * orden is passed as the SQL ORDER BY text, for example "nombre desc".
     */
    public Cursor getCursor(String[] campos, String condicion, String orden) {
        try {
            if (condicion.equals("")) {
                return bd().GetDataBase().query(tabla,
                        campos,
                        null,
                        null,
                        null,
                        null,
                        orden);
            } else {
                return bd().GetDataBase().query(tabla,
                        campos,
                        condicion,
                        null,
                        null,
                        null,
                        orden);
            }
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo cursor de columnas, condicion y ordenado\n" + campos.toString() + "\n" + condicion + "\n" + orden, e);
        }
    }

    public Cursor getCursor(String condicion, String orden) {
        try {
            // This overload uses all of registro's columns; otherwise it follows the same rule as
            // the one above for an empty condition.
            if (condicion.equals("")) {
                return bd().GetDataBase().query(tabla,
                        registro.nomCampos(),
                        null,
                        null,
                        null,
                        null,
                        orden);
            } else {
                return bd().GetDataBase().query(tabla,
                        registro.nomCampos(),
                        condicion,
                        null,
                        null,
                        null,
                        orden);
            }
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo cursor de condicion, ordenado\n" + registro.nomCampos().toString() + "\n" + condicion + "\n" + orden, e);
        }
    }

    public Cursor getCursorOrdenadoPor(String orden) {
        try {
            // An empty orden falls back to getCursor(), which goes through
            // BaseDeDatos.getCursorForAll instead of query.
            if (orden.equals("")) {
                return getCursor();
            } else {
                return bd().GetDataBase().query(this.tabla,
                        registro.nomCampos(),
                        null,
                        null,
                        null,
                        null,
                        orden);
            }
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo cursor ordenado por\n" + orden, e);
        }
    }

    /**
     * Queries any table or view named by tabla_vista, but errors are still reported under this
     * table's name.
     */
    public Cursor getCursor(String tabla_vista, String[] campos, String condicion) {
        try {
            if (condicion.equals("")) {
                return bd().GetDataBase().query(tabla_vista,
                        campos,
                        null,
                        null,
                        null,
                        null,
                        null);
            } else {
                return bd().GetDataBase().query(tabla_vista,
                        campos,
                        condicion,
                        null,
                        null,
                        null,
                        null);
            }
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo cursor\n" + tabla_vista + "\n" + tabla_vista + "\n" + campos.toString() + "\n" + condicion, e);
        }
    }

    public Cursor getCursorAgrupado(String[] campos, String grupo) {
        try {
            // No filter; campos should hold the grouped columns or aggregate expressions, for
            // example "cliente" and "sum(liquido)".
            return bd().GetDataBase().query(this.tabla,
                    campos,
                    null, //selection
                    null, //selectionArgs
                    grupo, //groupBy
                    null, //having
                    null); //orderBy
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo cursor agrupado\n" + grupo, e);
        }
    }

    public Cursor getCursorAgrupadoDeCondicion(String[] campos, String grupo, String condicion) {
        try {
            if (condicion.equals("")) {
                return bd().GetDataBase().query(this.tabla,
                        campos,
                        null, //selection
                        null, //selectionArgs
                        grupo, //groupBy
                        null, //having
                        null); //orderBy
            } else {
                return bd().GetDataBase().query(this.tabla,
                        campos,
                        condicion, //selection
                        null, //selectionArgs
                        grupo, //groupBy
                        null, //having
                        null); //orderBy
            }

        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo cursor agrupado de condicion\n" + grupo + "\n" + condicion, e);
        }
    }

    public Cursor getCursorAgrupadoDeCondicionOrdenado(String[] campos, String grupo, String condicion, String orden) {
        // Unlike the grouped overload above, this method has no try/catch, so a query exception
        // reaches the caller.
        if (condicion.equals("")) {
            return bd().GetDataBase().query(this.tabla,
                    campos,
                    null, //selection
                    null, //selectionArgs
                    grupo, //groupBy
                    null, //having
                    orden); //orderBy
        } else {
            return bd().GetDataBase().query(this.tabla,
                    campos,
                    condicion, //selection
                    null, //selectionArgs
                    grupo, //groupBy
                    null, //having
                    orden); //orderBy
        }
    }

    public Cursor getCursorDeCondicionOrdenado(String[] campos, String condicion, String orden) {
        // Same rule as elsewhere: an empty condition means no WHERE, and only the ORDER BY is
        // applied.
        if (condicion.equals("")) {
            return bd().GetDataBase().query(this.tabla,
                    campos,
                    null, //selection
                    null, //selectionArgs
                    null, //groupBy
                    null, //having
                    orden); //orderBy
        } else {
            return bd().GetDataBase().query(this.tabla,
                    campos,
                    condicion, //selection
                    null, //selectionArgs
                    null, //groupBy
                    null, //having
                    orden); //orderBy
        }
    }

    public Cursor getCursorSync(final int sync) {
        // Builds the condition as text, for example sync 0 gives "sync=0". The query then goes
        // through BaseDeDatos on this table with all of registro's columns.
        String condicion = "sync=" + sync;
        return getCursorDeCondicion(this.tabla, registro.nomCampos(), condicion);
    }

    public Cursor getCursorSync(final int sync, final String condicion_extra) {
        // The extra condition is joined with " and ", for example sync 2 with
        // "origen<>'Automatico'" gives "sync=2 and origen<>'Automatico'". An extra condition that
        // contains "or" needs its own parentheses, because AND binds tighter.
        String condicion = "sync=" + sync + " and " + condicion_extra;
        return getCursorDeCondicion(this.tabla, registro.nomCampos(), condicion);
    }

    /**
     * Borra todos los registros de una tabla, que esta determinada por el valor del atributo tabla
     *
     * @return True si se borraron todos los registros, False sino
     */
    public boolean vaciar() {
        // Counts first, so an empty table returns true without calling bd().vaciar. Otherwise
        // success means the deleted count equals the count taken before: with 12 rows, 12 deleted
        // gives true and 11 gives false.
        long cantReg = cantRegistros();
        if (cantReg == 0) return true;
        if (bd().vaciar(this.tabla) != cantReg) return false;
        return true;

    }

    public boolean estaVacia() {
        return cantRegistros() == 0;
    }

    /**
     * Obtiene a cantidad de registros de una tabla
     *
     * @return Si hay error o la tabla está vacía, devuelve 0, sino la cantidad de registros
     */
    public long cantRegistros() {
        long salida = 0;
        // Counts non-null _id values, so the table must have an _id column. There is no catch, so
        // an exception from exeSql reaches the caller after the cursor is closed.
        String sql = "select count(_id) from " + this.tabla;
        Cursor cursor = null;
        try {
            cursor = bd().exeSql(sql);
            // Column 0 is read only when BDutil.cursorOk accepts the cursor; otherwise the count
            // stays 0.
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getLong(0);
            }
        } finally {
            BDutil.cerrarCursor(cursor);
        }

        return salida;
    }

    /**
     * Obtiene a cantidad de registros de una tabla
     *
     * @param condicion Condicion que se añade al sql
     * @return Si hay error o la tabla está vacía, devuelve 0, sino la cantidad de registros
     */
    public long cantRegistros(String condicion) {
        // If "where" appears anywhere in it, the text is appended as given;
        // otherwise " where " is added. For example, "sync=0" gives "select count(_id) from
        // <tabla>  where sync=0".
        long salida = 0;
        String sql = "select count(_id) from " + this.tabla + " ";
        // The check is case-sensitive, so a condition written as "WHERE ..." still gets " where "
        // put in front of it.
        if (condicion.contains("where"))
            sql += condicion;
        else
            sql += " where " + condicion;

        Cursor cursor = null;
        try {
            cursor = bd().exeSql(sql);
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getLong(0);
            }
        } finally {
            BDutil.cerrarCursor(cursor);
        }

        return salida;
    }

    public boolean borrar(String condicion) {
        // condicion is passed unchanged to BaseDeDatos.Borrar, which returns the success flag.
        return bd().Borrar(this.tabla, condicion);
    }

    public boolean baja(long id) {
        // Deletes the rows that match the condition Registro builds from the id.
        return this.borrar(Registro.condicion(id));
    }

    public Registro getRegistroId(long _id) {
        Cursor cursor = null;
        try {
            // Reads into the shared registro instead of a new object.
            cursor = bd().getCursorDeCondicion(this.tabla, registro.nomCampos(), Registro.condicion(_id));
            if (!BDutil.cursorOk(cursor)) {
                // When no row matches, registro is reset rather than null being returned, so
                // callers must check its field values to tell a miss from a hit.
                registro.reset();
            } else {
                registro.fromCursor(cursor);
            }

        } catch (Exception e) {
            registro.reset();
            Err.error(tabla, "getRegistroId: " + _id, e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return registro;
    }

    public long getUltimoId() {
        long salida = 0;
        // The result is 0 when BDutil.cursorOk rejects the cursor, so 0 also stands for "no id
        // found".
        String sql = "select max(_id) from " + this.tabla;
        Cursor cursor = null;
        try {
            cursor = bd().exeSql(sql);
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getLong(0);
            }
        } finally {
            BDutil.cerrarCursor(cursor);
        }

        return salida;
    }

    public String getTabla() {
        return this.tabla;
    }

    public boolean existe() {
        boolean existe = false;
        Cursor cursor = null;
        try {
            // exeSqlThrows is used so that a missing table raises an exception; the method then
            // returns whatever boolean Err.error gives. Otherwise it returns true only when the
            // query runs and BDutil.cursorOk accepts the cursor.
            cursor = bd().exeSqlThrows("SELECT * FROM " + this.tabla);
            if (!BDutil.cursorOk(cursor)) {
                existe = false;
            } else {
                BDutil.cerrarCursor(cursor);
                existe = true;
            }

            return existe;

        } catch (Exception e) {
            return Err.error(this.tabla, "Verificando si existe la tabla", e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
    }

    public long registros() {
        long salida = 0;
        Cursor cursor = null;
        try {
            // Unlike cantRegistros, this loads every row through getCursor() and takes getCount();
            // any exception gives 0.
            cursor = getCursor();
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getCount();
            }
        } catch (Exception e) {
            // ante un error se informa cero registros
        } finally {
            BDutil.cerrarCursor(cursor);
        }

        return salida;
    }

    public boolean tieneDatos() {
        return registros() > 0;
    }

    public boolean tieneDatos(boolean mostrarSino) {
        // When the table is empty and mostrarSino is true, an alert is shown and noHayDatos's
        // false is returned.
        if (!this.tieneDatos()) {
            if (mostrarSino) {
                return noHayDatos();
            } else {
                return false;
            }
        }
        return true;
    }

    public boolean noHayDatos() {
        // Always returns false, so callers can return its result directly as the "has data"
        // answer.
        Msj.alerta(titulo.toUpperCase(), "No hay " + titulo + " en el sistema.\nDebe sincronizar el dispositivo para poder trabajar.");
        return false;
    }

    public int getCantNoSync() {
        // Two table names get their own counting rule. Every other table counts rows whose sync
        // equals Sync.SYNC_NO_SINCRONIZADO, and the long count is cast to int.
        if (tabla.equals("doc_pedidos_cab")) {
            return getCantNoSyncConLiquido();
        } else {

            if (tabla.equals("cli_cobros")) {
                return getCantNoSyncDeCobros();
            } else {
                return (int) cantRegistros("sync=" + Sync.SYNC_NO_SINCRONIZADO);
            }

        }
    }

    public int getCantNoSyncConLiquido() {
        int salida = 0;
        Cursor cursor = null;
        try {
            // The sync value 0 is written into the text here. A row is counted only when it has a
            // positive liquido or is marked anulada. For example, sync 0, liquido 0, anulada 0 is
            // skipped, while sync 0, liquido 0, anulada 1 is counted.
            cursor = getCursorDeCondicion(tabla, registro.nomCampos(),
                    " (sync=0) and ((liquido>0) or (anulada=1)) "
            );
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getCount();
            }
        } catch (Exception e) {
            Err.error(tabla, "Obteniendo cantidad de registros no sincronizados con total mayor que cero", e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return salida;
    }

    // para cli_cobros
    public int getCantNoSyncDeCobros() {
        int salida = 0;
        Cursor cursor = null;
        try {
            // Uses Sync.SYNC_NO_SINCRONIZADO_BACK and leaves out rows whose origen is
            // 'Automatico'.
            cursor = getCursorSync(Sync.SYNC_NO_SINCRONIZADO_BACK, "origen<>'Automatico'");
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getCount();
            }
        } catch (Exception e) {
            Err.error(tabla, "Obteniendo cantidad de registros no sincronizados de cobros", e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return salida;
    }

    public boolean marcarSync(final long _id, final int valor) {
        // The values are joined straight into the text, for example _id 7 and valor 0 give "update
        // <tabla> set sync = 0 where _id=7".
        String sql = "update " + this.tabla + " set sync = " + valor + " where _id=" + _id;
        return bd().execSQL(sql);
    }

    public boolean marcarSync(final int valor) {
        String sql = "update " + this.tabla + " set sync = " + valor;
        // With no WHERE, every row is updated. On a device set up for preparto, only rows
        // currently at sync = 1 are changed.
        if (Configuracion.isDisp_de_preparto()) {
            sql += " where sync = 1 ";
        }
        return bd().execSQL(sql);
    }

    public boolean borrarRegistrosSincronizados() {
        // Deletes only rows whose sync is exactly 1.
        String sql = "delete from " + this.tabla + " where sync =  1";
        return bd().execSQL(sql);
    }

    //------------------ seccion para el marcar sync -------------------------------------------
    public boolean marcarNoSync(String QUE, boolean pregunta, boolean enSilencio, boolean masculino) {
        // This local titulo hides the titulo field for the dialog title. valor is fixed at 0, so
        // this path always marks rows as not synchronized.
        String titulo = "Marcar " + QUE;
        CampoSync c = new CampoSync(masculino, titulo, QUE, 0);
        return c.marcar(pregunta, enSilencio);
    }

    /**
     * Builds the Spanish confirmation and result texts around a bulk sync update and runs that
     * update through the outer marcarSync(int).
     */
    private class CampoSync {

        /**
         * Fragments for the gender ending ("a"/"o") and the negation (" "/" no ") in the message
         * texts.
         */
        String ao = "a";
        String como = " ";
        boolean masculino;
        boolean comoNoSync;
        String titulo;
        String que;
        int valor;

        public CampoSync(boolean masculino, String titulo, String que, int valor) {
            this.masculino = masculino;
            this.titulo = titulo;
            this.que = que;
            this.valor = valor;
            // Only valor 0 counts as "not synchronized" and adds " no " to the messages.
            this.comoNoSync = this.valor == 0;
            if (this.comoNoSync) this.como = " no ";
            if (this.masculino) this.ao = "o";
        }

        public boolean preguntar() {
            return Msj.preguntar(this.titulo, "Seguro desea marcar tod" + this.ao + "s l" + this.ao + "s " + this.que + " como" + this.como + "sincronizad" + this.ao + "s ?.");
        }

        public boolean informar(boolean salida) {
            if (salida) {
                Msj.infoOk(this.titulo, "L" + this.ao + "s " + this.que + " han sido marcadas como" + this.como + "sincronizados.");
            } else {
                Msj.info(this.titulo, "L" + this.ao + "s " + this.que + " no han podido ser marcadas como" + this.como + "sincronizados.");
            }
            // Returns its argument unchanged so that marcar can both report the result and return
            // it.
            return salida;
        }

        public boolean marcar(boolean pregunta, boolean silencio) {
            if (pregunta) {
                // If the user declines, false is returned and the table is left untouched.
                if (!this.preguntar()) return false;
            }

            if (!silencio) {
                // Calls the outer Tabla.marcarSync(int), so the preparto restriction on sync = 1
                // applies here too.
                return this.informar(marcarSync(this.valor));
            } else {
                return marcarSync(this.valor);
            }
        }
    }
    //------------------ fin seccion para el marcar sync ---------------------------------------

    public Cursor exeSql(String sql) {
        // Direct pass-throughs to the shared BaseDeDatos. The overloads that take a table name can
        // work on any table, not only this one.
        return bd().exeSql(sql);
    }

    public boolean execSQL(String sql) {
        return bd().execSQL(sql);
    }

    public Cursor getCursorDeCondicion(String tabla, String[] campos, String condicion) {
        return bd().getCursorDeCondicion(tabla, campos, condicion);
    }

    public Cursor getCursorAgrupado(String tabla, String[] campos, String grupo) {
        return bd().getCursorAgrupado(tabla, campos, grupo);
    }

    public Cursor getCursorDeCondicionAgrupado(String tabla, String[] campos, String condicion, String grupo) {
        return bd().getCursorDeCondicionAgrupado(tabla, campos, condicion, grupo);
    }

    public Cursor getCursorForAll(String tabla, String[] campos) {
        return bd().getCursorForAll(tabla, campos);
    }

    public Cursor getCursorDesdeSQL(String sql) {
        return bd().getCursorDesdeSQL(sql);
    }

    public long insertar(String tabla, ContentValues valores) {
        return bd().insertar(tabla, valores);
    }

    public boolean alta(Registro reg) {
        // Counts any row id of 0 or more as success. alta, insertar and the insert branch of
        // insertOrUpdate pass true to toContenedor; the Id-named insert methods and modificacion
        // pass false.
        return bd().insertar(this.tabla, reg.toContenedor(true)) > -1;
    }

    public long getIdFromClavePrimaria(Registro reg) {
        Cursor cursor = null;
        try {

            // Column 0 of SELECT * is taken as the row id, so _id must be the table's first
            // column. A miss returns -1, and an exception returns Err.errorInt's value.
            cursor = bd().exeSqlThrows("SELECT * FROM " + this.tabla + " WHERE "+reg.condicionClave());
            if (!BDutil.cursorOk(cursor)) {
                return -1;
            } else {
                return cursor.getLong(0);
            }

        } catch (Exception e) {
            return Err.errorInt(tabla, "Verificando si existe registro", e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }

    }

    public boolean insertOrUpdate(Registro reg) {
        // When a row with the same key exists, modificacion updates by reg._id, not by the id
        // found here, so reg._id must already hold that row's id.
        long id = getIdFromClavePrimaria(reg);
        if (id > -1) {
            if (!modificacion(reg)) {
                id = -1;
            }
        } else {
            id = bd().insertar(this.tabla, reg.toContenedor(true));
        }

        // Succeeds when the update worked or the insert returned a row id of 0 or more.
        return  id > -1;
    }

    public boolean altaCon_id(Registro reg) {
        return bd().insertar(this.tabla, reg.toContenedor(false)) > -1;
    }

    public long altaConID(Registro reg) {
        return bd().insertar(this.tabla, reg.toContenedor(false));
    }

    public boolean altaDesdeSQL(Registro reg) {
        // The insert text comes from Registro.toInsertSQL; the result is only execSQL's success
        // flag, with no new row id.
        String sql = reg.toInsertSQL(this.tabla, true);
        return bd().execSQL(sql);
    }

    public boolean altaDesdeSQLcon_id(Registro reg) {
        String sql = reg.toInsertSQL(this.tabla, false);
        return bd().execSQL(sql);
    }

    public boolean bajaDesdeSQL(long id) {
        // Built from the shared registro, not from a Registro passed in by the caller.
        String sql = registro.toDeletSQL(this.tabla, id);
        return bd().execSQL(sql);
    }

    public boolean modificacionDesdeSQL(Registro reg) {
        String sql = reg.toUpdateSQL(this.tabla);
        return bd().execSQL(sql);
    }

    public boolean altaConId(Registro reg) {
        // Succeeds only when the returned row id equals reg._id. For example, reg._id 15 inserted
        // and returned as 15 gives true; a failed insert returns -1 and gives false.
        return bd().insertar(this.tabla, reg.toContenedor(false)) == reg._id.toLong();
    }

    public long insertar(Registro reg) {
        return bd().insertar(this.tabla, reg.toContenedor(true));
    }

    public long insertarConId(Registro reg) {
        return bd().insertar(this.tabla, reg.toContenedor(false));
    }

    public boolean actualizar(String tabla, ContentValues valores, String condicion) {
        return bd().actualizar(tabla, valores, condicion);
    }

    public boolean modificacion(Registro reg) {
        // Updates only the row whose _id matches reg._id.
        return bd().actualizar(this.tabla,
                reg.toContenedor(false),
                Registro.condicion(reg._id.toLong()));
    }

    public long getLongFromSQL(String sql) {
        // Reads column 0 of the first row and falls back to 0 when BDutil.cursorOk rejects the
        // cursor. There is no catch, so exceptions reach the caller; the same holds for the int,
        // double and String versions below.
        long salida = 0;
        Cursor cursor = null;
        try {
            cursor = bd().exeSql(sql);
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getLong(0);
            }
        }
        finally {
            BDutil.cerrarCursor(cursor);
        }
        return salida;

    }

    public int getIntFromSQL(String sql) {
        int salida = 0;
        Cursor cursor = null;
        try {
            cursor = bd().exeSql(sql);
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getInt(0);
            }
        }
        finally {
            BDutil.cerrarCursor(cursor);
        }
        return salida;

    }


    public double getDblFomSQL(String sql) {
        double salida = 0;
        Cursor cursor = null;
        try {
            cursor = bd().exeSql(sql);
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getDouble(0);
            }
        }
        finally {
            BDutil.cerrarCursor(cursor);
        }
        return salida;
    }

    public String getStrFomSQL(String sql) {
        // Starts as "" so that a rejected cursor gives an empty string.
        String salida = "";
        Cursor cursor = null;
        try {
            cursor = bd().exeSql(sql);
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getString(0);
            }
        }
        finally {
            BDutil.cerrarCursor(cursor);
        }
        return salida;

    }

    public long getCantFromSQL(String sql) {
        long salida = 0;
        Cursor cursor = null;
        try {
            cursor = bd().exeSql(sql);
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getLong(0);
            }

        } catch (Exception e) {
            // Unlike the helpers above, this one catches the exception, reports it with the SQL
            // text and returns 0.
            Err.error(tabla, "Obteniendo cantidad desde sql\n" + sql, e);
        }
        finally {
            BDutil.cerrarCursor(cursor);
        }

        return salida;
    }

    public String getTitulo() {
        return this.titulo;
    }

    //para sumar algun campo de la tabla filtrado por el _id
    public double getSumaCampoId(String campo, long _id) {
        double salida = 0;
        // Uses RefBD.getCursorDesdeSQL directly instead of bd(). For example, campo "liquido" with
        // _id 5 gives " select sum(liquido) from <tabla> where _id = 5", and any error gives 0.
        String sql = " select sum(" + campo + ") from " + this.tabla + " where _id = " + _id;
        Cursor cursor = null;
        try {
            cursor = RefBD.getCursorDesdeSQL(sql);
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getDouble(0);
            }
        } catch (Exception e) {
            Err.error(tabla, "Sumando: " + campo + "en tabla: " + tabla + "\n" + sql, e);
        }
        finally {
            BDutil.cerrarCursor(cursor);
        }
        return salida;

    }

    public long getCantCampoId(String campo, long _id) {
        long salida = 0;
        // Counts rows with that _id whose campo is not NULL; any error gives 0.
        String sql = " select count(" + campo + ") from " + this.tabla + " where _id = " + _id;
        Cursor cursor = null;
        try {
            cursor = RefBD.getCursorDesdeSQL(sql);
            if (BDutil.cursorOk(cursor)) {
                salida = cursor.getLong(0);
            }
        } catch (Exception e) {
            Err.error(tabla, "Contando: " + campo + "en tabla: " + tabla + "\n" + sql, e);
        }
        finally {
            BDutil.cerrarCursor(cursor);
        }
        return salida;

    }

}
