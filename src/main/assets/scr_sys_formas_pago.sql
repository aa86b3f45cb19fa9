DELETE FROM sys_formas_pago ^
INSERT INTO sys_formas_pago VALUES (1, 'CON', 'Contado') ^
INSERT INTO sys_formas_pago VALUES (2, 'CTA', 'Cuenta Corriente') ^
INSERT INTO sys_formas_pago VALUES (3, 'PAR', 'Parcial') ^
