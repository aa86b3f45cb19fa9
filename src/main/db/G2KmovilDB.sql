-- =============================================================================================
-- G2KmovilDB: base plantilla que BaseDeDatos copia desde assets (R.string.DATA_DB_NAME_DEFAULT)
-- la primera vez que se abre la base de una empresa.
-- La genera el build:  sqlite3 <build>/assets/G2KmovilDB < src/main/db/G2KmovilDB.sql
--
-- Reglas:
--  * Cada tabla lleva las columnas en el orden exacto de Reg*.campos() (Campo.fromCursor lee por
--    indice y varias consultas usan SELECT *). Campo: 2=LARGO INTEGER, 3=DOBLE REAL, 5=ALFA TEXT.
--  * sys_versiones queda en 35 (BaseDeDatos.DATABASE_VERSION): TblVersiones no corre scripts.
--  * Los triggers guardan las reglas que el Java nunca calcula (importes, totales, serie y rig,
--    stock vendido, estadisticas). Solo SQL que entiende el SQLite de cualquier Android
--    (sin UPDATE..FROM, sin funciones de ventana, sin iif).
-- =============================================================================================
BEGIN TRANSACTION;

-- ---------------------------------------------------------------------------------- sistema --
-- DDL de TblVersiones.getVersionActual
CREATE TABLE sys_versiones (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, version INT DEFAULT 0, descripcion VARCHAR(512));
-- RegConfiguracion: las claves las crea cfg/ConfigMetodos al leerlas (get_o_insert_default)
CREATE TABLE sys_configuracion (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, clave TEXT, id_tipo INTEGER, valor TEXT, sync INTEGER);
CREATE TABLE sys_conf_tipo_datos (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, tipo TEXT);
CREATE TABLE sys_formas_pago (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, codigo TEXT, titulo TEXT);
CREATE TABLE sys_ivas (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, modo TEXT, titulo TEXT);
CREATE TABLE sys_visitas_motivos (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, motivo TEXT, sync INT);
CREATE TABLE sys_jornadas (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, fecha_ini TEXT, fecha_fin TEXT, id_rendicion INTEGER, tag INTEGER, sync INTEGER);
-- fila 1: TblPedidosCab.marcarBanderaActualizarStk (1 mientras se borra o anula un documento)
CREATE TABLE sys_banderas (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, actualizar_stk INTEGER);

-- ------------------------------------------------------------------------------- documentos --
-- fila 1: la usan los triggers para pasar a otro trigger que proceso correr y sobre que cabecera
CREATE TABLE doc_procesos (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, proceso TEXT, id_cab INTEGER, cliente INTEGER);
-- fila 0: ActEstadisticas.cargarValores lee getRegistroId(0)
CREATE TABLE doc_estadisticas (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ped_cantidad INTEGER, ped_monto REAL, ped_sincronizados INTEGER, ped_last_sync TEXT, ped_last_cli INTEGER, ped_last_art TEXT);
CREATE TABLE doc_pedidos_cab (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, agente INTEGER, serie TEXT, tipo TEXT, rig INTEGER, anulada INTEGER, fecha TEXT, referencia TEXT, cliente INTEGER,
  bruto_tab REAL, bruto_var REAL, i_desc_tab REAL, i_desc_var REAL, i_iva_tab REAL, i_iva_var REAL, liquido REAL, forma_pago TEXT, i_ing_brut_tab REAL, i_ing_brut_var REAL,
  i_b_imp_tab REAL, i_b_imp_var REAL, i_rec_iva_tab REAL, i_rec_iva_var REAL, tipo_iva TEXT, direccion INTEGER, empresa INTEGER, sync INTEGER);
CREATE TABLE doc_pedidos_det (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, id_cab INTEGER, serie TEXT, tipo TEXT, rig INTEGER, articulo TEXT, titulo TEXT, indrubro INTEGER,
  unidades REAL, precio REAL, subtotal1 REAL, p_descuento REAL, subtotal REAL, i_b_imp REAL, i_iva REAL, i_iva_rec REAL, i_desc REAL, i_ing_brut REAL, linea INTEGER, sync INTEGER);

-- ------------------------------------------------------------------------------- articulos --
CREATE TABLE art_articulos (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, articulo TEXT, titulo TEXT, precio REAL, stock_ini REAL, stock_ven REAL, id_rubro INTEGER, rubro TEXT,
  b_imp REAL, p_iva REAL, p_iva_rec REAL, p_descuento REAL, p_ing_brut REAL, p_ing_brut_rec REAL, permite_excl_ib REAL, fecha_stk TEXT, uds_x_bulto REAL, sync INTEGER);
CREATE TABLE art_precios (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, tarifa TEXT, articulo TEXT, linea INTEGER, uds_min REAL, uds_max REAL, precio REAL, descuento REAL);
CREATE TABLE art_tarifas (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, tarifa TEXT, titulo TEXT);
CREATE TABLE art_rubros (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, titulo TEXT);
CREATE TABLE stk_ultima_toma (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cliente INTEGER, articulo TEXT, uds_ult_compra REAL, uds_stk_anterior REAL, uds_stk_actual REAL,
  fecha_ult_compra INTEGER, fecha_stk_anterior INTEGER, fecha_stk_actual INTEGER, sync INTEGER);

-- -------------------------------------------------------------------------------- clientes --
CREATE TABLE cli_clientes (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cliente INTEGER, denominacion TEXT, direccion TEXT, localidad TEXT, telefonos TEXT, cuit_dni TEXT, notas TEXT,
  riesgo REAL, iva TEXT, p_desc REAL, omite_disp INTEGER, cobra_dgr INTEGER, limite_credito REAL, tarifa TEXT, cant_versiones REAL, categoria INTEGER, p_dgr_excl REAL,
  prioridad INTEGER, latitud REAL, longitud REAL, sync INTEGER);
CREATE TABLE cli_deudas (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cliente INTEGER, tipo TEXT, serie TEXT, rig INTEGER, fecha TEXT, origen TEXT, saldo REAL, ric INTEGER, linea INTEGER, sync INTEGER);
CREATE TABLE cli_cobros (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, id_deuda INTEGER, cliente INTEGER, tipo TEXT, serie TEXT, rig INTEGER, fecha TEXT, origen TEXT, pago REAL,
  ric INTEGER, rendicion INTEGER, linea INTEGER, tipo_cobro TEXT, sync INTEGER);
-- VersionBD_2 mas rendicion (RegVisitas): menor que 0 = sin rendir
CREATE TABLE cli_visitas (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, fecha_hora TEXT, id_motivo INT, id_cliente INT, id_ped_cab INT, notas TEXT, latitud REAL, longitud REAL,
  precision REAL, rendicion INTEGER DEFAULT -1, sync INT);

-- ----------------------------------------------------------------------- objetivos y KRA --
CREATE TABLE obj_volumen (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, titulo TEXT, agente INTEGER, fecha_ini TEXT, fecha_fin TEXT, fecha_calculo TEXT, p_cumplido REAL, sync INTEGER);
CREATE TABLE obj_cobertura (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cobertura INTEGER, titulo TEXT, fecha_ini TEXT, fecha_fin TEXT, p_cumplido REAL, articulo TEXT,
  p_deseado_art REAL, p_cumplido_art REAL, cliente INTEGER, cumplido_cli INTEGER, sync INTEGER);
CREATE TABLE obj_mix (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, articulo TEXT, titulo TEXT, mix_actual REAL, mix_deseado REAL, avance INTEGER, sync INTEGER);
CREATE TABLE kra_drop_size (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, id_g2k INTEGER, dia INTEGER, dia_semana INTEGER, fecha TEXT, ds_deseado REAL, ds_cumplido REAL,
  cli_visitar INTEGER, cli_visitados INTEGER, cli_compraron INTEGER, vol_deseado REAL, vol_cumplido REAL, sync INTEGER);
CREATE TABLE kra_familias (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, familia TEXT, titulo TEXT);
CREATE TABLE kra_preguntas (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, id_cab INTEGER, pregunta TEXT, obligatoria INTEGER, frecuencia INTEGER, mas_info TEXT, id_det INTEGER,
  opcion TEXT, respuesta TEXT, tipo_respuesta INTEGER, mas_info_det TEXT);
CREATE TABLE kra_respuestas (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, id_cab INTEGER, id_det INTEGER, cliente INTEGER, fecha TEXT, respuesta TEXT, mas_info_det TEXT, sync INTEGER);

-- ----------------------------------------------------------------------------- rendiciones --
CREATE TABLE ren_rendiciones (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, fecha TEXT, tot_a_rendir REAL, tot_grl REAL, tot_grl_cigarr REAL, tot_grl_varios REAL,
  tot_con REAL, tot_con_cigarr REAL, tot_con_varios REAL, tot_cta REAL, tot_cta_cigarr REAL, tot_cta_varios REAL, tot_par REAL, tot_par_con REAL, tot_par_cta REAL,
  tot_cob_cigarr REAL, tot_cob_varios REAL, tot_cobros REAL, tot_ing_brut_cigarr REAL, tot_ing_brut_varios REAL, tot_ing_brut REAL, cant_cigarrillos REAL,
  cant_visitas INTEGER, cant_clientes INTEGER);
CREATE TABLE ren_documentos (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, id_rendicion INTEGER, titulo TEXT, fecha TEXT, f_pago TEXT, serie TEXT, rig INTEGER, cli_cliente INTEGER,
  cli_nombre TEXT, total REAL, tot_tab REAL, tot_var REAL, aux_1 TEXT, aux_2 TEXT, aux_3 TEXT);
CREATE TABLE ren_desempenios (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, id_rendicion INTEGER, fecha TEXT, clientes_ruta TEXT, clientes_no_ruta TEXT, efe_cli_visitados INTEGER,
  efi_cli_visitados_con_doc INTEGER, aux_1 TEXT, aux_2 TEXT, aux_3 TEXT);

-- ------------------------------------------------------------------------------- agente ---
CREATE TABLE age_localizacion (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, latitud REAL, longitud REAL, fecha INTEGER, proveedor TEXT, sync INTEGER);

-- indices para las busquedas de los triggers
CREATE INDEX idx_doc_pedidos_det_id_cab ON doc_pedidos_det (id_cab);
CREATE INDEX idx_cli_visitas_id_ped_cab ON cli_visitas (id_ped_cab);
CREATE INDEX idx_art_articulos_articulo ON art_articulos (articulo);
CREATE INDEX idx_cli_clientes_cliente ON cli_clientes (cliente);
CREATE INDEX idx_sys_configuracion_clave ON sys_configuracion (clave);

-- ------------------------------------------------------------------------------------ filas --
INSERT INTO sys_versiones (version, descripcion) VALUES (35, 'Base plantilla G2KmovilDB');
INSERT INTO sys_banderas (_id, actualizar_stk) VALUES (1, 0);
INSERT INTO doc_procesos (_id, proceso, id_cab, cliente) VALUES (1, '', 0, 0);
INSERT INTO doc_estadisticas VALUES (0, 0, 0, 0, '', 0, '');
-- RegConfTipoDatos.TIPO_*_ID (0 "Todos" es solo el filtro del combo, no un tipo)
INSERT INTO sys_conf_tipo_datos VALUES (1, 'Alfanumérico');
INSERT INTO sys_conf_tipo_datos VALUES (2, 'Lógico');
INSERT INTO sys_conf_tipo_datos VALUES (3, 'Numérico');
INSERT INTO sys_conf_tipo_datos VALUES (4, 'Decimal');
-- mismas filas que assets/scr_sys_formas_pago.sql
INSERT INTO sys_formas_pago VALUES (1, 'CON', 'Contado');
INSERT INTO sys_formas_pago VALUES (2, 'CTA', 'Cuenta Corriente');
INSERT INTO sys_formas_pago VALUES (3, 'PAR', 'Parcial');
-- mismas filas que assets/scr_sys_ivas.sql
INSERT INTO sys_ivas VALUES (1, 'RI', 'Responsable Inscripto');
INSERT INTO sys_ivas VALUES (2, 'CF', 'Consumidor Final');
INSERT INTO sys_ivas VALUES (3, 'NC', 'No Categorizado');
INSERT INTO sys_ivas VALUES (4, 'MT', 'Monotributo');
INSERT INTO sys_ivas VALUES (5, 'NI', 'No Inscripto');
INSERT INTO sys_ivas VALUES (6, 'CE', 'Documento C');
-- mismas filas que assets/scr_sys_visitas_motivos.sql (VersionBD_2)
INSERT INTO sys_visitas_motivos VALUES (0, 'Visitado', 0);
INSERT INTO sys_visitas_motivos VALUES (1, 'Ausente', 0);
INSERT INTO sys_visitas_motivos VALUES (2, 'Sin Dinero', 0);
INSERT INTO sys_visitas_motivos VALUES (3, 'No Necesita', 0);
INSERT INTO sys_visitas_motivos VALUES (4, 'Opcional 1', 0);
INSERT INTO sys_visitas_motivos VALUES (5, 'Opcional 2', 0);

-- ------------------------------------------------------------------------------------ vistas --
-- VersionBD_2 mas rendicion, en el orden de RegVisitasVista.campos()
CREATE VIEW ver_visitas AS
SELECT DISTINCT
  cli_visitas._id, cli_visitas.fecha_hora, cli_visitas.id_motivo, sys_visitas_motivos.motivo, cli_visitas.id_cliente, cli_clientes.denominacion,
  cli_visitas.id_ped_cab, cli_visitas.notas, cli_visitas.latitud, cli_visitas.longitud, cli_visitas.precision, cli_visitas.rendicion, cli_visitas.sync
FROM cli_visitas
  LEFT JOIN sys_visitas_motivos ON sys_visitas_motivos._id = cli_visitas.id_motivo
  LEFT JOIN cli_clientes ON cli_clientes.cliente = cli_visitas.id_cliente;

-- orden de RegVerCobro.campos()
CREATE VIEW ver_cobros AS
SELECT DISTINCT
  cli_cobros._id, cli_cobros.id_deuda, cli_cobros.cliente, cli_clientes.denominacion, cli_cobros.tipo, cli_cobros.serie, cli_cobros.rig, cli_cobros.fecha,
  cli_cobros.origen, cli_cobros.pago, cli_cobros.ric, cli_cobros.rendicion, cli_cobros.linea, cli_cobros.tipo_cobro, cli_cobros.sync
FROM cli_cobros
  LEFT JOIN cli_clientes ON cli_clientes.cliente = cli_cobros.cliente;

-- cabecera mas denominacion (RegDocCab.camposDeLista, Rendiciones.getCursorDeDocsSerie*)
CREATE VIEW ver_pedidos_cab AS
SELECT DISTINCT doc_pedidos_cab.*, cli_clientes.denominacion
FROM doc_pedidos_cab
  LEFT JOIN cli_clientes ON cli_clientes.cliente = doc_pedidos_cab.cliente;

-- un renglon por cobertura y articulo (RegObjCobertura.camposArt, ActObjCobertura)
CREATE VIEW ver_obj_cob_art AS
SELECT min(o._id) AS _id, o.cobertura, o.articulo, a.titulo, max(o.p_deseado_art) AS p_deseado_art, max(o.p_cumplido_art) AS p_cumplido_art
FROM obj_cobertura o
  LEFT JOIN art_articulos a ON a.articulo = o.articulo
GROUP BY o.cobertura, o.articulo;

-- ================================================================================= triggers ==
-- ---- VersionBD_2: cabecera insertada (cli_visitas ahora con rendicion -1) --------------------
-- Ademas guarda el ultimo cliente en doc_estadisticas. La nota toma serie y rig ya completados
-- por doc_procesos_iva_serie_rig (new.serie y new.rig aun estan vacios al insertar).
CREATE TRIGGER doc_ped_cab_ai_cli
AFTER INSERT ON doc_pedidos_cab
WHEN ((new.cliente!='') and (new.cliente is not null))
BEGIN
  -- hay cliente, recargamos iva serie rig
  UPDATE doc_procesos SET proceso='iva_serie_rig', id_cab=new._id, cliente=new.cliente WHERE _id=1;
  -- registramos la visita al cliente
  INSERT INTO cli_visitas VALUES (null, new.fecha, 0, new.cliente, new._id,
    'Pedido: '||(SELECT serie||' '||rig FROM doc_pedidos_cab WHERE _id=new._id), 0, 0, 0, -1, 0);
  UPDATE doc_estadisticas SET ped_last_cli=new.cliente WHERE _id=0;
END;

-- ---- VersionBD_2: cabecera borrada ----------------------------------------------------------
CREATE TRIGGER doc_ped_cab_bd
BEFORE DELETE ON doc_pedidos_cab
BEGIN
  -- borramos los detalles (doc_ped_det_ad resta el stock si sys_banderas lo pide)
  DELETE FROM doc_pedidos_det WHERE id_cab=old._id;
  -- borramos la visita
  DELETE FROM cli_visitas WHERE id_ped_cab=old._id;
END;

-- ---- VersionBD_2: cambio el cliente ---------------------------------------------------------
-- Ademas toma el IVA del nuevo cliente: ActDocumento.cambiarCliente vuelve a seleccionar el IVA
-- del documento releido porque el del cliente nuevo puede ser otro.
CREATE TRIGGER doc_ped_cab_au_cli
AFTER UPDATE ON doc_pedidos_cab
WHEN (old.cliente!=new.cliente)
BEGIN
  UPDATE cli_visitas SET id_cliente=new.cliente WHERE id_ped_cab=new._id;
  UPDATE doc_pedidos_cab SET tipo_iva=(SELECT iva FROM cli_clientes WHERE cliente=new.cliente)
   WHERE _id=new._id AND EXISTS (SELECT 1 FROM cli_clientes WHERE cliente=new.cliente);
END;

-- ---- completar la cabecera nueva (proceso 'iva_serie_rig') -----------------------------------
-- Documento.nuevoParaCliente solo carga cliente, tipo, agente, anulada y sync (la fecha la pone
-- RegDocCab.reset); luego releer() espera tipo_iva y forma_pago, y tratarRig propone cabecera.rig. Solo se completa lo vacio:
-- los documentos de reparto (Syncronizacion.procesarAlta) ya traen los suyos.
CREATE TRIGGER doc_procesos_iva_serie_rig
AFTER UPDATE ON doc_procesos
WHEN (new.proceso='iva_serie_rig')
BEGIN
  -- IVA del cliente; sin IVA en el cliente, la clave IVA_DEFAULT ("codigo del IVA por defecto")
  UPDATE doc_pedidos_cab SET tipo_iva=coalesce(nullif((SELECT iva FROM cli_clientes WHERE cliente=new.cliente),''),
      (SELECT valor FROM sys_configuracion WHERE clave='IVA_DEFAULT'), '')
   WHERE _id=new.id_cab AND coalesce(tipo_iva,'')='';
  -- serie como Doc.getSerieFromIVA: RI da A, cualquier otro B
  UPDATE doc_pedidos_cab SET serie=CASE WHEN tipo_iva='RI' THEN 'A' ELSE 'B' END
   WHERE _id=new.id_cab AND coalesce(serie,'')='';
  -- rig: siguiente al mayor de la serie y tipo (TblPedidosCab.nuevoNumDoc) o al ultimo numero
  -- de la configuracion NUM_<tipo>_<serie> (ConfigConst: "ultimo numero de PEDIDO A", ...)
  UPDATE doc_pedidos_cab SET rig=1+max(
      coalesce((SELECT max(c.rig) FROM doc_pedidos_cab c WHERE c.serie=doc_pedidos_cab.serie AND c.tipo=doc_pedidos_cab.tipo AND c._id<>doc_pedidos_cab._id),0),
      coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='NUM_'||doc_pedidos_cab.tipo||'_'||doc_pedidos_cab.serie),0))
   WHERE _id=new.id_cab AND coalesce(rig,0)=0;
  -- forma de pago: clave FP_DEFAULT (Configuracion.getFp_default, por defecto CON)
  UPDATE doc_pedidos_cab SET forma_pago=coalesce((SELECT valor FROM sys_configuracion WHERE clave='FP_DEFAULT'),'CON')
   WHERE _id=new.id_cab AND coalesce(forma_pago,'')='';
END;

-- ---- importes de las lineas y totales de la cabecera (proceso 'totales') ---------------------
-- Documento.cargarDetalle solo carga articulo, titulo, indrubro, unidades, precio y p_descuento.
-- De donde sale cada formula:
--  * precio es final, con IVA: ArtServicio resta i_iva_tab a bruto_tab ("1210 - IVA 210").
--  * subtotal1 = unidades x precio (bruto); i_desc = subtotal1 x p_descuento / 100.
--  * i_b_imp = base imponible del articulo (b_imp, importe por unidad) x unidades, con el mismo
--    descuento; 0 es exento (ImprePie.cargar suma a tot_exento las lineas con i_b_imp 0).
--  * i_iva = i_b_imp x p_iva / 100; i_iva_rec = i_b_imp x p_iva_rec / 100 solo con tipo_iva NC
--    (RegIVA.IVA_NO_CATEGORIZADO; ImpreDoc y los Impre* la restan del subtotal impreso en ese caso).
--  * i_ing_brut (percepcion DGR): 0 si el cliente no cobra_dgr. Tasa p_ing_brut del articulo, mas
--    p_ing_brut_rec con tipo_iva NC (recargo, como el del IVA); si el articulo permite_excl_ib se
--    reduce por el p_dgr_excl del cliente. Base: tabaco sobre el total de la linea con IVA e
--    impuestos internos por P_DGR_IB_CIGAR % (ConfigConst); varios sobre el neto i_b_imp con tipo
--    DGR 1, 3 o 4 (RentasRaras.sobreBaseImponible, "sobre neto (RI,MT,NI)"), si no sobre el total.
--  * subtotal = subtotal1 - i_desc + i_iva_rec + i_ing_brut: ImprePie.cargar obtiene el impuesto
--    interno como subtotal - i_b_imp - i_iva - i_ing_brut - i_iva_rec.
--  * cabecera: _tab las lineas con indrubro = ID_RUBRO_TABACO (por defecto 1), _var las demas
--    (TblPedidosDet.getToatalDe*DeId); liquido = suma de subtotal (RendTotales, ImpreDocFB).
-- Las lineas toman tambien serie, tipo y rig de su cabecera (como DocumentoActual.convertirEnFactura).
CREATE TRIGGER doc_procesos_totales
AFTER UPDATE ON doc_procesos
WHEN (new.proceso='totales')
BEGIN
  UPDATE doc_pedidos_det SET
    serie=(SELECT serie FROM doc_pedidos_cab WHERE _id=new.id_cab),
    tipo=(SELECT tipo FROM doc_pedidos_cab WHERE _id=new.id_cab),
    rig=(SELECT rig FROM doc_pedidos_cab WHERE _id=new.id_cab),
    subtotal1=round(coalesce(unidades,0)*coalesce(precio,0),2),
    i_desc=round(coalesce(unidades,0)*coalesce(precio,0)*coalesce(p_descuento,0)/100,2),
    i_b_imp=round(coalesce(unidades,0)*coalesce((SELECT b_imp FROM art_articulos a WHERE a.articulo=doc_pedidos_det.articulo),0)*(1-coalesce(p_descuento,0)/100),2)
   WHERE id_cab=new.id_cab;
  UPDATE doc_pedidos_det SET
    i_iva=round(i_b_imp*coalesce((SELECT p_iva FROM art_articulos a WHERE a.articulo=doc_pedidos_det.articulo),0)/100,2),
    i_iva_rec=CASE WHEN (SELECT tipo_iva FROM doc_pedidos_cab WHERE _id=new.id_cab)='NC'
      THEN round(i_b_imp*coalesce((SELECT p_iva_rec FROM art_articulos a WHERE a.articulo=doc_pedidos_det.articulo),0)/100,2) ELSE 0 END
   WHERE id_cab=new.id_cab;
  UPDATE doc_pedidos_det SET i_ing_brut=round(
    -- base
    CASE WHEN indrubro=coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)
      THEN (subtotal1-i_desc)*coalesce((SELECT cast(valor AS REAL) FROM sys_configuracion WHERE clave='P_DGR_IB_CIGAR'),100)/100
    WHEN (SELECT cobra_dgr FROM cli_clientes WHERE cliente=(SELECT cliente FROM doc_pedidos_cab WHERE _id=new.id_cab)) IN (1,3,4)
      THEN i_b_imp
    ELSE subtotal1-i_desc+i_iva_rec END
    -- tasa
    * CASE WHEN coalesce((SELECT cobra_dgr FROM cli_clientes WHERE cliente=(SELECT cliente FROM doc_pedidos_cab WHERE _id=new.id_cab)),0)=0 THEN 0
      ELSE coalesce((SELECT p_ing_brut FROM art_articulos a WHERE a.articulo=doc_pedidos_det.articulo),0)
        + CASE WHEN (SELECT tipo_iva FROM doc_pedidos_cab WHERE _id=new.id_cab)='NC'
          THEN coalesce((SELECT p_ing_brut_rec FROM art_articulos a WHERE a.articulo=doc_pedidos_det.articulo),0) ELSE 0 END
      END / 100
    -- exclusion del cliente
    * CASE WHEN coalesce((SELECT permite_excl_ib FROM art_articulos a WHERE a.articulo=doc_pedidos_det.articulo),0)<>0
      THEN 1-coalesce((SELECT p_dgr_excl FROM cli_clientes WHERE cliente=(SELECT cliente FROM doc_pedidos_cab WHERE _id=new.id_cab)),0)/100
      ELSE 1 END, 2)
   WHERE id_cab=new.id_cab;
  UPDATE doc_pedidos_det SET subtotal=round(subtotal1-i_desc+i_iva_rec+i_ing_brut,2) WHERE id_cab=new.id_cab;
  UPDATE doc_pedidos_cab SET
    bruto_tab=coalesce((SELECT sum(subtotal1) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro=coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    bruto_var=coalesce((SELECT sum(subtotal1) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro<>coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_desc_tab=coalesce((SELECT sum(i_desc) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro=coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_desc_var=coalesce((SELECT sum(i_desc) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro<>coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_iva_tab=coalesce((SELECT sum(i_iva) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro=coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_iva_var=coalesce((SELECT sum(i_iva) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro<>coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_ing_brut_tab=coalesce((SELECT sum(i_ing_brut) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro=coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_ing_brut_var=coalesce((SELECT sum(i_ing_brut) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro<>coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_b_imp_tab=coalesce((SELECT sum(i_b_imp) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro=coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_b_imp_var=coalesce((SELECT sum(i_b_imp) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro<>coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_rec_iva_tab=coalesce((SELECT sum(i_iva_rec) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro=coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    i_rec_iva_var=coalesce((SELECT sum(i_iva_rec) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab AND d.indrubro<>coalesce((SELECT cast(valor AS INTEGER) FROM sys_configuracion WHERE clave='ID_RUBRO_TABACO'),1)),0),
    liquido=round(coalesce((SELECT sum(subtotal) FROM doc_pedidos_det d WHERE d.id_cab=new.id_cab),0),2)
   WHERE _id=new.id_cab;
END;

-- los importes se recalculan al insertar, modificar o borrar lineas y al cambiar IVA o cliente
CREATE TRIGGER doc_ped_det_ai
AFTER INSERT ON doc_pedidos_det
BEGIN
  UPDATE doc_procesos SET proceso='totales', id_cab=new.id_cab WHERE _id=1;
  UPDATE doc_estadisticas SET ped_last_art=new.articulo WHERE _id=0;
END;

CREATE TRIGGER doc_ped_det_au
AFTER UPDATE OF id_cab, articulo, indrubro, unidades, precio, p_descuento ON doc_pedidos_det
BEGIN
  UPDATE doc_procesos SET proceso='totales', id_cab=old.id_cab WHERE _id=1 AND old.id_cab IS NOT new.id_cab;
  UPDATE doc_procesos SET proceso='totales', id_cab=new.id_cab WHERE _id=1;
END;

CREATE TRIGGER doc_ped_det_ad
AFTER DELETE ON doc_pedidos_det
BEGIN
  UPDATE doc_procesos SET proceso='totales', id_cab=old.id_cab WHERE _id=1;
END;

CREATE TRIGGER doc_ped_cab_au_iva
AFTER UPDATE OF tipo_iva, cliente ON doc_pedidos_cab
WHEN (old.tipo_iva IS NOT new.tipo_iva OR old.cliente IS NOT new.cliente)
BEGIN
  UPDATE doc_procesos SET proceso='totales', id_cab=new._id WHERE _id=1;
END;

-- ---- stock vendido (stock actual = stock_ini - stock_ven, RegArticulo.stock_act) ---------------
-- Las tomas de stock (STK) no venden. Al cambiar unidades la linea vieja vuelve al stock
-- (TblArticulos.verificarStock con cantidadVieja). Borrar o anular resta solo mientras
-- sys_banderas.actualizar_stk es 1 (TblPedidosCab.borrarPedido/anular, Documento.borrar*);
-- con 0 (borrado de viejos, reseteos) no se toca el stock. Un documento anulado ya devolvio lo suyo.
-- Una nota de credito ("<NC>" en referencia, RegDocCab.esNC) devuelve sus unidades: signo -1.
CREATE TRIGGER doc_ped_det_ai_stk
AFTER INSERT ON doc_pedidos_det
WHEN ((SELECT tipo FROM doc_pedidos_cab WHERE _id=new.id_cab)<>'STK')
BEGIN
  UPDATE art_articulos SET stock_ven=coalesce(stock_ven,0)+(CASE WHEN instr(coalesce((SELECT referencia FROM doc_pedidos_cab WHERE _id=new.id_cab),''),'<NC>')>0 THEN -1 ELSE 1 END)*coalesce(new.unidades,0) WHERE articulo=new.articulo;
END;

CREATE TRIGGER doc_ped_det_au_stk
AFTER UPDATE OF unidades, articulo ON doc_pedidos_det
WHEN ((SELECT tipo FROM doc_pedidos_cab WHERE _id=new.id_cab)<>'STK'
  AND coalesce((SELECT anulada FROM doc_pedidos_cab WHERE _id=new.id_cab),0)=0)
BEGIN
  UPDATE art_articulos SET stock_ven=coalesce(stock_ven,0)-(CASE WHEN instr(coalesce((SELECT referencia FROM doc_pedidos_cab WHERE _id=old.id_cab),''),'<NC>')>0 THEN -1 ELSE 1 END)*coalesce(old.unidades,0) WHERE articulo=old.articulo;
  UPDATE art_articulos SET stock_ven=coalesce(stock_ven,0)+(CASE WHEN instr(coalesce((SELECT referencia FROM doc_pedidos_cab WHERE _id=new.id_cab),''),'<NC>')>0 THEN -1 ELSE 1 END)*coalesce(new.unidades,0) WHERE articulo=new.articulo;
END;

CREATE TRIGGER doc_ped_det_ad_stk
AFTER DELETE ON doc_pedidos_det
WHEN ((SELECT actualizar_stk FROM sys_banderas WHERE _id=1)=1
  AND (SELECT tipo FROM doc_pedidos_cab WHERE _id=old.id_cab)<>'STK'
  AND coalesce((SELECT anulada FROM doc_pedidos_cab WHERE _id=old.id_cab),0)=0)
BEGIN
  UPDATE art_articulos SET stock_ven=coalesce(stock_ven,0)-(CASE WHEN instr(coalesce((SELECT referencia FROM doc_pedidos_cab WHERE _id=old.id_cab),''),'<NC>')>0 THEN -1 ELSE 1 END)*coalesce(old.unidades,0) WHERE articulo=old.articulo;
END;

CREATE TRIGGER doc_ped_cab_au_anulada
AFTER UPDATE OF anulada ON doc_pedidos_cab
WHEN (coalesce(old.anulada,0)=0 AND new.anulada=1 AND new.tipo<>'STK'
  AND (SELECT actualizar_stk FROM sys_banderas WHERE _id=1)=1)
BEGIN
  UPDATE art_articulos SET stock_ven=coalesce(stock_ven,0)
      -(CASE WHEN instr(coalesce(new.referencia,''),'<NC>')>0 THEN -1 ELSE 1 END)*coalesce((SELECT sum(d.unidades) FROM doc_pedidos_det d WHERE d.id_cab=new._id AND d.articulo=art_articulos.articulo),0)
   WHERE articulo IN (SELECT articulo FROM doc_pedidos_det WHERE id_cab=new._id);
END;

-- ---- doc_estadisticas fila 0 (ActEstadisticas: "ESTADISTICAS DE " + tipo de documento) ---------
-- Documentos no anulados del TIPO_DE_DOCUMENTO configurado: cantidad, monto (liquido) y
-- sincronizados (sync 1); ped_last_sync es la fecha (dd/MM/yyyy HH:mm:ss) del ultimo enviado.
CREATE TRIGGER doc_ped_cab_au_est
AFTER UPDATE ON doc_pedidos_cab
BEGIN
  UPDATE doc_estadisticas SET
    ped_cantidad=(SELECT count(*) FROM doc_pedidos_cab WHERE coalesce(anulada,0)=0 AND tipo=(SELECT valor FROM sys_configuracion WHERE clave='TIPO_DE_DOCUMENTO')),
    ped_monto=(SELECT coalesce(sum(liquido),0) FROM doc_pedidos_cab WHERE coalesce(anulada,0)=0 AND tipo=(SELECT valor FROM sys_configuracion WHERE clave='TIPO_DE_DOCUMENTO')),
    ped_sincronizados=(SELECT count(*) FROM doc_pedidos_cab WHERE coalesce(anulada,0)=0 AND sync=1 AND tipo=(SELECT valor FROM sys_configuracion WHERE clave='TIPO_DE_DOCUMENTO')),
    ped_last_sync=CASE WHEN new.sync=1 AND old.sync IS NOT 1 THEN strftime('%d/%m/%Y %H:%M:%S','now','localtime') ELSE ped_last_sync END
   WHERE _id=0;
END;

CREATE TRIGGER doc_ped_cab_ad_est
AFTER DELETE ON doc_pedidos_cab
BEGIN
  UPDATE doc_estadisticas SET
    ped_cantidad=(SELECT count(*) FROM doc_pedidos_cab WHERE coalesce(anulada,0)=0 AND tipo=(SELECT valor FROM sys_configuracion WHERE clave='TIPO_DE_DOCUMENTO')),
    ped_monto=(SELECT coalesce(sum(liquido),0) FROM doc_pedidos_cab WHERE coalesce(anulada,0)=0 AND tipo=(SELECT valor FROM sys_configuracion WHERE clave='TIPO_DE_DOCUMENTO')),
    ped_sincronizados=(SELECT count(*) FROM doc_pedidos_cab WHERE coalesce(anulada,0)=0 AND sync=1 AND tipo=(SELECT valor FROM sys_configuracion WHERE clave='TIPO_DE_DOCUMENTO'))
   WHERE _id=0;
END;

COMMIT;
