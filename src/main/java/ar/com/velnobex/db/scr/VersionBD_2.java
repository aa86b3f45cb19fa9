/*
 * Lists the SQL statements that bring the database to version 2, which adds client visits. The
 * list recreates the visit-reason table with six seed rows and the cli_visitas table. It adds
 * three triggers on doc_pedidos_cab that keep visits in step with orders, and a view joining each
 * visit with its reason and client name. It ends by recording version 2 in sys_versiones.
 */
package ar.com.velnobex.db.scr;

public class VersionBD_2 {
  
  /**
   * Each call builds a new array. The triggers and the view depend on tables created earlier in
   * the array, so the statements must run in order. They also rely on doc_pedidos_cab,
   * doc_pedidos_det, doc_procesos, cli_clientes and sys_versiones, which this array does not
   * create.
   */
  public static String[] get() {
    // The drop statements discard any existing visits and reasons. The insert trigger fires only
    // for orders with a non-empty client. It repoints row 1 of doc_procesos and logs a visit with
    // reason 0 ('Visitado'), a note of the order's series and number, and zero coordinates.
    // Deleting an order removes its details and visit first. A client change moves the visit, but
    // the != test is null when either side is null, so that trigger does not fire then.
    return new String[] {
    //DATOS DE VERSIONES
    
 // VISITAS ***************************************************************
    "drop table if exists sys_visitas_motivos;",
    "CREATE TABLE sys_visitas_motivos (_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, motivo TEXT, sync INT);",
    "insert into sys_visitas_motivos values(0, 'Visitado', 0); ",
    "insert into sys_visitas_motivos values(1, 'Ausente', 0); ",
    "insert into sys_visitas_motivos values(2, 'Sin Dinero', 0); ",
    "insert into sys_visitas_motivos values(3, 'No Necesita', 0); ",
    "insert into sys_visitas_motivos values(4, 'Opcional 1', 0); ",
    "insert into sys_visitas_motivos values(5, 'Opcional 2', 0); ",
    //  DROP TABLE ***********************
    "drop table if exists cli_visitas;",
    //  CREATE TABLE ***********************
    "CREATE TABLE cli_visitas " +
    "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, fecha_hora TEXT, id_motivo INT, id_cliente INT, " +
    "id_ped_cab INT, notas TEXT, latitud REAL, longitud REAL, precision REAL, sync INT);",
    
    // TRIGGER PEDIDO INSERTADO **********************
    "DROP TRIGGER IF EXISTS doc_ped_cab_ai_cli; ",
    "CREATE TRIGGER doc_ped_cab_ai_cli \n" +
    "AFTER INSERT \n" +
    "ON doc_pedidos_cab \n" +
    "WHEN ((new.cliente!='') and (new.cliente is not null)) \n" +
    "begin \n" +
    "--hay cliente, recargamos iva serie rig \n" +
    "  update doc_procesos set \n" +
    "    proceso='iva_serie_rig', \n" +
    "    id_cab=new._id, \n" +
    "    cliente=new.cliente \n" +
    "  where _id=1; \n" +
    "--registramos la visita al cliente \n" +
    "  insert into cli_visitas values(null, new.fecha, 0, new.cliente, new._id, \n" +
    "    'Pedido: '||new.serie||' '||new.rig, 0, 0, 0, 0); \n" +
    "end;",

    // TRIGGER PEDIDO BORRADO **********************
    "DROP TRIGGER IF EXISTS doc_ped_cab_bd; ",
    "CREATE TRIGGER doc_ped_cab_bd \n" +
    "BEFORE DELETE \n" +
    "ON doc_pedidos_cab \n" +
    "BEGIN \n" +
    "--borramos los detalles \n" +
    "  delete from doc_pedidos_det where id_cab=old._id; \n" +
    "--borramos la visita    \n" +
    "  delete from cli_visitas where id_ped_cab=old._id; \n" +
    "END;",
    
    "DROP TRIGGER IF EXISTS doc_ped_cab_au_cli; ",
    "CREATE TRIGGER doc_ped_cab_au_cli \n" +
    "AFTER UPDATE \n" +
    "ON doc_pedidos_cab \n" +
    "WHEN (old.cliente!=new.cliente) \n" +
    "BEGIN \n" +
    "--cambio el cliente, lo acualizamos la visita \n" +
    "  update cli_visitas set id_cliente=new.cliente where id_ped_cab=new._id; \n" +
    "END;",

    "DROP VIEW IF EXISTS ver_visitas; ",
    "CREATE VIEW ver_visitas AS  \n" +
    "SELECT DISTINCT \n" +
    "  cli_visitas._id, \n" +
    "  cli_visitas.fecha_hora, \n" +
    "  cli_visitas.id_motivo,    \n" +
    "  sys_visitas_motivos.motivo, \n" +
    "  cli_visitas.id_cliente, \n" +
    "  cli_clientes.denominacion, \n" +
    "  cli_visitas.id_ped_cab,  \n" +
    "  cli_visitas.notas,  \n" +
    "  cli_visitas.latitud,  \n" +
    "  cli_visitas.longitud,  \n" +
    "  cli_visitas.precision,  \n" +
    "  cli_visitas.sync \n" +
    "FROM  \n" +
    "  cli_visitas \n" +
    "  LEFT JOIN sys_visitas_motivos \n" +
    "         ON sys_visitas_motivos._id = cli_visitas.id_motivo \n" +
    "  LEFT JOIN cli_clientes  \n" +
    "         ON cli_clientes.cliente = cli_visitas.id_cliente; ",

    // REGISTROS DE CONTROL
    "INSERT INTO sys_versiones(version, descripcion) VALUES (2, 'Implementación de Visitas');",
  } ;
    
  }

  
}
