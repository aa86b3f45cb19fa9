package ar.com.velnobex.dlg.interfaces;

/**
 * Modal dialog contract: the int given to endModal becomes the result returned by doModal.
 */
public interface IModalDialog
{
	
	public int     doModal();
	
	public boolean doModalBoolean();
	
	public long    doModalLong();
	
	public double  doModalDouble();
	
	public String  doModalStr();
	
	/**
	 * Cierra el cuadro de diálogo de forma modal.
	 * <br> El valor de resultado indicado define el valor
	 * que devolverá el método llamado para ejecutar el modo
	 * del cuadro de diálogo (doModal).
	 * @param resultado Valor de resultado del cuadro de diálogo modal.
	 */
	public void    endModal(int resultado);

}
