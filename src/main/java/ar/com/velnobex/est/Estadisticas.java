package ar.com.velnobex.est;

public class Estadisticas {
	// Por dia (fecha dd/MM/yyyy): cantidad de documentos y total; las fechas mas nuevas primero
	public static final String SQL_FECHA_CANTIDAD_TOTAL =
			"select substr(fecha,1,10) as fecha, count(_id) as cantidad, sum(liquido) as total"
			+ " from doc_pedidos_cab where anulada=0 group by substr(fecha,1,10)"
			+ " order by substr(fecha,7,4)||substr(fecha,4,2)||substr(fecha,1,2) desc";
}
