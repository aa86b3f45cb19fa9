DELETE FROM sys_ivas ^
INSERT INTO sys_ivas VALUES (1, 'RI', 'Responsable Inscripto') ^
INSERT INTO sys_ivas VALUES (2, 'CF', 'Consumidor Final') ^
INSERT INTO sys_ivas VALUES (3, 'NC', 'No Categorizado') ^
INSERT INTO sys_ivas VALUES (4, 'MT', 'Monotributo') ^
INSERT INTO sys_ivas VALUES (5, 'NI', 'No Inscripto') ^
INSERT INTO sys_ivas VALUES (6, 'CE', 'Documento C') ^
